// Stand-in for the ads SDK's logger (the service's own library is not part of this app).
package p3;

import android.util.Log;

public final class v90 {
    private static final String TAG = "Ads";

    /** Logs a warning with its cause. */
    public static void h(String message, Throwable cause) {
        Log.w(TAG, message, cause);
    }

    /** Logs a debug message. */
    public static void b(String message) {
        Log.d(TAG, message);
    }
}
