/*
 * Shows an interstitial when either ad trigger key changes.
 */
package listeners;

import android.content.SharedPreferences;

import com.pelbelor.enhancer.activities.MainActivity;

/**
 * "view_video_ad_1" (the "view an ad" row) and "view_video_ad_2" (each successful command) are
 * flipped on every use; a change of either shows the loaded interstitial, unless the app is
 * licensed.
 */
public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final MainActivity activity;

    public PrefChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Only the two trigger keys go on; any other key returns at once.
        if (!"view_video_ad_1".equals(key) && !"view_video_ad_2".equals(key)) {
            return;
        }
        // No interstitial is held while one is loading
        if (!activity.prefHelper.getBoolean("MlkKylaSxP") && activity.interstitialAd != null) {
            // MlkKylaSxP is read from prefHelper on each change, so a newly stored value applies
            // from the next trigger on.
            activity.interstitialAd.show(activity);
        }
    }
}
