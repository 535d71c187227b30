/*
 * Runs a batch of consistency items through the holder's requester and turns the outcome into an
 * ActionResult, waiting no longer than the holder's timeout. A successful outcome maps to SUCCESS.
 * A failed outcome with an error, or an interruption, execution failure or timeout, maps to a new
 * result carrying that throwable. A failed outcome with no error maps to NO_ERROR. Shutdown does
 * no work of its own and reports SUCCESS.
 */
package futures;

import app.misc.ExecutorState;

import results.ActionResult;

import items.ConsistencyItem;

import holders.TimedRequestHolder;

import java.time.Duration;
import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import batch.BatchRequester;

import runners.RequestRunner;

import task.outcome.TaskOutcome;

public final class TimedRequestExecutor implements RequestRunner {
    public final TimedRequestHolder holder;
    public static final Duration timeout = Duration.ofSeconds(10);
    public static final ExecutorState lock = new ExecutorState();
    public final ExecutorState executorState;

    public TimedRequestExecutor(TimedRequestHolder timedRequestHolder, ExecutorState executorState) {
        this.holder = timedRequestHolder;
        this.executorState = executorState;
    }

    @Override
    public final ActionResult execute(Collection<ConsistencyItem> collection) {
        TimedRequestHolder timedRequestHolder = this.holder;
        Object state = timedRequestHolder.state;
        try {
            // Blocks the calling thread on the submitted future, with the holder's timeout
            // converted to milliseconds; a 10-second Duration, for example, waits 10000 ms.
            TaskOutcome taskOutcome = (TaskOutcome) ((BatchRequester) timedRequestHolder.requester).submit(collection).get(((Duration) timedRequestHolder.timeout).toMillis(), TimeUnit.MILLISECONDS);
            if (taskOutcome.getSucceeded()) {
                ((ExecutorState) state).getClass();
                return ActionResult.SUCCESS;
            }
            Throwable error = taskOutcome.getError();
            ((ExecutorState) state).getClass();
            // A failed outcome with no error returns the shared NO_ERROR constant rather than a
            // fresh result.
            if (error != null) {
                ActionResult taskResult = new ActionResult();
                taskResult.setError(error);
                return taskResult;
            } else {
                return ActionResult.NO_ERROR;
            }
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            ((ExecutorState) state).getClass();
            // The caught exception itself becomes the error, so a TimeoutException shows that the
            // wait ran out rather than that the task failed.
            ActionResult taskResult = new ActionResult();
            taskResult.setError(e);
            return taskResult;
        }
    }

    @Override
    public final ActionResult shutdown() {
        this.executorState.getClass();
        return ActionResult.SUCCESS;
    }
}
