/*
 * Holds resumable state for a suspended ChannelsListFragment call: public slots for a fragment, a
 * Context and a String, plus the label and the last result. On resume, invokeSuspend stores the
 * result, sets the sign bit of label, and calls the static loadCachedChannels with the fragment,
 * null and this object, so that call gets its own continuation back.
 */
package app.channels;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.bravovex.hasontv.fragments.ChannelsListFragment", f = "ChannelsListFragment.kt", l = {391, 395, 398}, m = "loadServer1Channels")
public final class ChannelsServer1Continuation extends ContinuationImpl {
    public ChannelsListFragment L$0;
    public Context L$1;
    public String L$2;
    public int label;
    public Object result;
    public final ChannelsListFragment fragment;

    public ChannelsServer1Continuation(ChannelsListFragment fragment, Continuation<? super ChannelsServer1Continuation> completion) {
        super((Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ChannelsListFragment.loadCachedChannels(fragment, null, this);
    }
}
