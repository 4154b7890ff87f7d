package p3;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the ads SDK's executors: a for background work, a_6 for lighter work.
 */
public final class n90 {

    public static final Executor a = Executors.newSingleThreadExecutor();
    public static final Executor a_6 = Executors.newSingleThreadExecutor();
}
