package task.outcome;

import javax.annotation.Nullable;

/**
 * Holds whether an operation succeeded and, on failure, the error that caused it.
 */
public final class TaskResult implements TaskOutcome {
    public final boolean succeeded;
    @Nullable
    public final Throwable error;

    /**
     * The error comes first and succeeded second. Neither is checked against the other, so a
     * success may still carry an error.
     */
    public TaskResult(@Nullable Exception error, boolean succeeded) {
        this.succeeded = succeeded;
        this.error = error;
    }

    /**
     * @see TaskOutcome#getSucceeded()
     */
    @Override
    public final boolean getSucceeded() {
        return succeeded;
    }

    /**
     * @see TaskOutcome#getError()
     */
    @Nullable
    @Override
    public final Throwable getError() {
        return error;
    }
}
