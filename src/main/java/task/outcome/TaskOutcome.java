package task.outcome;

import javax.annotation.Nullable;

/**
 * Outcome of an operation: whether it succeeded and, on failure, the error that caused it.
 */
public interface TaskOutcome {

    /**
     * Set to true if an operation has succeeded; otherwise false.
     */
    boolean getSucceeded();

    /**
     * The error that describes the reason for the failure, or null.
     */
    @Nullable
    Throwable getError();
}
