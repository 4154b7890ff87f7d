package p3;

import android.util.Log;

/**
 * Stand-in for the ads SDK's logger.
 */
public final class v90 {

    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
