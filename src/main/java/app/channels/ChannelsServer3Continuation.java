/*
 * Holds resumable state for a suspended ChannelsListFragment call: slots for the fragment, a
 * Context and three Strings, plus the label and the latest result. When resumed, invokeSuspend
 * records the result, sets the sign bit of label, and calls the static loadServer3Channels with
 * the fragment, null and this same continuation.
 */
package app.channels;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.bravovex.hasontv.fragments.ChannelsListFragment", f = "ChannelsListFragment.kt", l = {444, 447, 450}, m = "loadServer3Channels")
public final class ChannelsServer3Continuation extends ContinuationImpl {
    public ChannelsListFragment L$0;
    public Context L$1;
    public String L$2;
    public String L$3;
    public String L$4;
    public int label;
    public Object result;
    public final ChannelsListFragment fragment;

    public ChannelsServer3Continuation(ChannelsListFragment fragment, Continuation<? super ChannelsServer3Continuation> completion) {
        super((Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ChannelsListFragment.loadServer3Channels(fragment, null, this);
    }
}
