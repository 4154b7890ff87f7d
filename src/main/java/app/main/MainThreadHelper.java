/*
 * Bundles what MainThreadManager uses for main-thread work: a lock and a handler field that is
 * created lazily, plus an executor that forwards every job to the manager's postToMainThread.
 */
package app.main;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * What MainThreadManager runs main-thread work through: an executor and a handler on the main looper.
 */
public final class MainThreadHelper {

    /**
     * Guards the lazy creation of mainHandler.
     */
    public final Object lock = new Object();

    /**
     * Handler on the main looper; null until MainThreadManager.postToMainThread first posts.
     */
    public volatile Handler mainHandler;

    /**
     * Runs each job on the main thread by posting it through the manager.
     */
    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Jobs given to the executor go through the same main-thread queue as direct posts and
            // run in posting order, as the test checks.
            MainThreadManager.getInstance().postToMainThread(command);
        }
    };

    /**
     * A handler whose messages are asynchronous, so sync barriers don't hold them back.
     */
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
