// Stand-in for the ads SDK's executors (the service's own library is not part of this app).
package p3;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class n90 {
    /** Background executor. */
    public static final Executor a = AsyncTask.THREAD_POOL_EXECUTOR;
    /** Serial background executor. */
    public static final Executor a_6 = AsyncTask.SERIAL_EXECUTOR;
}
