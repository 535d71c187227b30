/*
 * A two-argument suspending block bound to one MatchesFragment. create makes a new instance for
 * the same fragment, and invoke runs that instance once with Unit. Running it rethrows a failed
 * resumed value and then completes with Unit.
 */
package app.channels;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bravovex.hasontv.fragments.MatchesFragment$loadServer2Matches$2", f = "MatchesFragment.kt", l = {}, m = "invokeSuspend")
public final class MatchesServer2Action extends SuspendLambda implements Function2 {
    public final MatchesFragment fragment;

    public MatchesServer2Action(MatchesFragment fragment, Continuation<? super MatchesServer2Action> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) (new MatchesServer2Action(this.fragment, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object fragment, Object completion) {
        // The scope argument is cast but never read by create, so the new block depends only on
        // the fragment.
        return ((MatchesServer2Action) (Object) this.create((CoroutineScope) fragment, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object completion) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(completion);
        // Checks isAdded, but both the detached path and the attached path return Unit.
        if (!this.fragment.isAdded()) {
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
