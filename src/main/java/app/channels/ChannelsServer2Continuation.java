/*
 * Keeps resumable state for a suspended ChannelsListFragment call: an int slot and slots for the
 * fragment, a Context, a CategoriesResult and a String, plus the label and the latest result. On
 * resume, invokeSuspend stores the result, sets the sign bit of label, and re-enters the static
 * loadChannels with the fragment, null and this continuation.
 */
package app.channels;

import android.content.Context;

import com.bravovex.hasontv.models.CategoriesResult;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.bravovex.hasontv.fragments.ChannelsListFragment", f = "ChannelsListFragment.kt", l = {407, 408, 411, 414, 415, 418, 422, 430, 434}, m = "loadServer2Channels")
public final class ChannelsServer2Continuation extends ContinuationImpl {
    public int I$0;
    public ChannelsListFragment L$0;
    public Context L$1;
    public CategoriesResult L$2;
    public String L$3;
    public int label;
    public Object result;
    public final ChannelsListFragment fragment;

    public ChannelsServer2Continuation(ChannelsListFragment fragment, Continuation<? super ChannelsServer2Continuation> completion) {
        super((Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ChannelsListFragment.loadChannels(fragment, null, this);
    }
}
