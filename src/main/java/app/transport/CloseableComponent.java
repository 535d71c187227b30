package app.transport;

import tasks.TaskRunner;

import java.io.Closeable;
import java.io.IOException;

/**
 * A {@code Closeable} base class whose {@code close()} closes the task runner held by the
 * {@code TransportRuntimeComponent}.
 */
public abstract class CloseableComponent implements Closeable {
    /**
     * Only valid when the subclass is TransportRuntimeComponent; other subclasses throw
     * ClassCastException.
     */
    @Override
    public final void close() throws IOException {
        ((TaskRunner) ((TransportRuntimeComponent) this).taskRunnerProvider.get()).close();
    }
}
