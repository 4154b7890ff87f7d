package r2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.s_2;

import h2.e_2;

/**
 * Stand-in for the ads SDK's interstitial ad. Nothing is fetched: a load ends on the main looper
 * with a new ad, and showing it ends at once through its full-screen callback.
 */
public final class a_2 {

    public s_2 callback;

    public static void b(Context context, String adUnitId, e_2 request, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.i(new a_2()));
    }

    public void c(s_2 callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.f();
        }
    }
}
