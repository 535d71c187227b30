package app.main;

import android.os.Looper;

import schema.MessageSchema;

/**
 * Runtime holder that can post work to the Android main thread.
 */
public final class AppRuntime extends MessageSchema {

    /**
     * Volatile lets the unlocked check in getInstance() see only a fully constructed instance.
     */
    public volatile static AppRuntime instance = null;

    public final MainHandlerHolder handlerHolder = new MainHandlerHolder();

    /**
     * Shared executor that delegates to the executor of the runtime's handler holder.
     */
    public static final MainThreadExecutor MAIN_EXECUTOR = new MainThreadExecutor();

    /**
     * Returns the singleton runtime instance, creating it on first use.
     */
    public static AppRuntime getInstance() {
        // The lock is taken only while no instance exists. The second check stops two racing
        // threads from each creating one.
        if (instance == null) {
            synchronized (AppRuntime.class) {
                if (instance == null) {
                    instance = new AppRuntime();
                }
            }
        }
        return instance;
    }

    /**
     * Schedules a runnable to be executed on the UI thread.
     *
     * @param runnable Runnable to execute on the UI thread.
     */
    public final void postToMain(Runnable runnable) {
        MainHandlerHolder holder = this.handlerHolder;
        // The main-thread handler is created lazily on first use.
        if (holder.mainHandler == null) {
            // The recheck under holder.lock keeps concurrent first posts from each creating a
            // handler.
            synchronized (holder.lock) {
                if (holder.mainHandler == null) {
                    // Bound to the main looper, so the runnable runs on the main thread whichever
                    // thread posts it.
                    holder.mainHandler = MainHandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        holder.mainHandler.post(runnable);
    }
}
