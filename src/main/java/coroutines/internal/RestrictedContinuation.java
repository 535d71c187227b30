package coroutines.internal;

import coroutines.Continuation;
import coroutines.CoroutineContext;
import coroutines.EmptyContext;

/**
 * Base for continuations with restricted suspension; they may only run in the empty coroutine context.
 */
public abstract class RestrictedContinuation extends ContinuationBase {
    public RestrictedContinuation(Continuation<Object> continuation) {
        super(continuation);

        // A null continuation passes without a check. Any other must already use
        // EmptyContext.INSTANCE, compared by identity.
        if (continuation != null && continuation.getContext() != EmptyContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    // Explicitly override to flag as final.
    public final CoroutineContext getContext() {
        // This always returns the empty context, whatever the wrapped continuation reports.
        return EmptyContext.INSTANCE;
    }
}
