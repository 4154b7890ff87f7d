// Stand-in for the ads SDK's InterstitialAd (the service's own library is not part of this app).
// Nothing is fetched: an ad loads on the main looper, and showing it ends at once through its
// full-screen callback.
package r2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.s_2;

import h2.e_2;

public final class a_2 {
    public s_2 callback;

    /** Loads an interstitial for the request and hands it to loadCallback on the main thread. */
    public static void b(Context context, String adUnitId, e_2 request, final b_2 loadCallback) {
        // Context, unit id and request are ignored here; the SDK's load uses them to request an
        // ad.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.i(new a_2()));
    }

    /** Sets the full-screen content callback. */
    public void c(s_2 callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.f();
        }
    }
}
