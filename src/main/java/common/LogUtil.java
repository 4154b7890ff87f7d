/*
 * Static helpers that write to the Android log under one fixed tag. logFailure and logError both
 * log at error level, and logWarning logs at warning level.
 */
package common;

import android.util.Log;

/**
 * Writes failures, warnings and errors to the Android log.
 */
public final class LogUtil {

    private static final String TAG = "Enhancer";

    private LogUtil() {
    }

    public static void logFailure(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void logWarning(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
