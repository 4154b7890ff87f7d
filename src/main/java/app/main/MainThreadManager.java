package app.main;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadManager {


    /**
     * Volatile is what lets the unlocked first check in getInstance see a fully built instance.
     */
    public static volatile MainThreadManager instance;

    /**
     * Helper for the main thread
     */
    public MainThreadHelper helper;
    /**
     * Cache the default helper
     */
    public MainThreadHelper defaultHelper;


    /**
     * Executor that forwards jobs to the current helper's executor
     */
    public static final Executor mainExecutor = new Executor() {
        // The helper is looked up on every call, so replacing helper redirects later jobs to the
        // new helper's executor.
        @Override
        public void execute(final Runnable command) {
            getInstance().helper.executor.execute(command);
        }
    };

    /**
     * The default helper is kept separately so the original can be restored after helper is
     * swapped.
     */
    public MainThreadManager() {
        defaultHelper = new MainThreadHelper();
        helper = defaultHelper;
    }

    /**
     * Get the singleton of the Manager.
     *
     * @return The instance.
     */
    public static MainThreadManager getInstance() {
        // Double-checked locking: the fast path skips the lock once the instance exists, and the
        // locked check stops two threads from both creating one.
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadManager.class) {
            if (instance == null) {
                instance = new MainThreadManager();
            }
        }
        return instance;
    }

    /**
     * Check that the current thread is the main (UI) one.
     *
     * @return true if this is the main thread.
     */
    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }



    /**
     * Post a callback on the Main Thread, creating the helper's handler on first use.
     *
     * @param command The code to run.
     */
    public final void postToMainThread(final Runnable command) {
        // The field is read once, so the null check and the post below use the same helper even if
        // helper is swapped meanwhile.
        MainThreadHelper helper = this.helper;
        if (helper.mainHandler == null) {
            // The handler is created at most once per helper, under that helper's lock.
            synchronized (helper.lock) {
                if (helper.mainHandler == null) {
                    helper.mainHandler = MainThreadHelper.createAsync(Looper.getMainLooper());
                }
            }
        }
        helper.mainHandler.post(command);
    }

}
