package app.main;

import java.util.concurrent.Executor;

/**
 * Executor that hands commands to the shared executor held by {@link AppRuntime}.
 */
public final class MainThreadExecutor implements Executor {

    @Override
    public final void execute(Runnable command) {
        // This calls getInstance() on every execute, which creates the runtime on first use.
        AppRuntime.getInstance().handlerHolder.executor.execute(command);
    }
}
