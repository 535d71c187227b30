/*
 * Stores resumable state for a suspended MatchesFragment call: slots for the fragment, a Context
 * and two Strings, plus the label and the last result. On resume, invokeSuspend keeps the result,
 * sets the sign bit of label, and re-enters the static loadMatches with the fragment, null and
 * this continuation.
 */
package app.channels;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.bravovex.hasontv.fragments.MatchesFragment", f = "MatchesFragment.kt", l = {80, 90, 95}, m = "loadServer1Matches")
public final class MatchesServer1Continuation extends ContinuationImpl {
    public MatchesFragment L$0;
    public Context L$1;
    public String L$2;
    public String L$3;
    public int label;
    public Object result;
    public final MatchesFragment fragment;

    public MatchesServer1Continuation(MatchesFragment fragment, Continuation<? super MatchesServer1Continuation> completion) {
        super((Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return MatchesFragment.loadMatches(fragment, null, this);
    }
}
