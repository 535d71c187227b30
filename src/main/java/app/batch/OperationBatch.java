/*
 * Contract for running a list of operations through a continuation, and for listing operation
 * names.
 */
package app.batch;

import java.util.List;

import coroutines.Continuation;

public interface OperationBatch {
    Object execute(List<? extends Operation> list, Continuation<? super ExecutionResult> continuation) throws Exception;

    List<String> getOperations();
}
