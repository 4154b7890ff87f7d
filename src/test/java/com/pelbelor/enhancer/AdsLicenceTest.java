/*
 * Robolectric tests of how MainActivity reacts to ad and licence preferences, and of
 * LicenseActivity storing the licence flag it is handed. Each test builds the activity and idles
 * the main looper so work posted during setup has run. It then changes preferences through flip
 * and checks toasts, the banner container and the interstitialAd field. MainActivity's preferences
 * are written through its own prefs field, while LicenseActivity's flag is read back from the
 * default shared preferences.
 */
package com.pelbelor.enhancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.pelbelor.enhancer.activities.LicenseActivity;
import com.pelbelor.enhancer.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsLicenceTest {

    /**
     * Inverts a stored boolean, reading a missing key as false, so the first call on an empty
     * store writes true. It uses commit rather than apply, so the write is done before the next
     * line, which then asserts without idling the looper.
     */
    private static void flip(SharedPreferences prefs, String key) {
        prefs.edit().putBoolean(key, !prefs.getBoolean(key, false)).commit();
    }

    @Test
    public void viewingAnAdShowsTheInterstitialAndLoadsTheNext() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        // The banner view must be the container's first child, so the visible container is the one
        // that holds the ad.
        assertSame(activity.adView, activity.adContainer.getChildAt(0));
        // Kept so the test can later show that a different object was loaded, not the same one
        // reused.
        r2.a_2 first = activity.interstitialAd;
        assertNotNull(first);

        // The toast is read with no looper idle in between, so MainActivity reacts while the
        // commit is still running.
        flip(activity.prefs, "view_video_ad_1");
        assertEquals("Thanks for viewing an ad! ❤️", ShadowToast.getTextOfLatestToast());
        // The next one is requested and arrives on the main looper.
        assertNull(activity.interstitialAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.interstitialAd);
        // Proves the requested ad is a new instance rather than the one from setup.
        assertNotSame(first, activity.interstitialAd);

        // Other keys show nothing.
        ShadowToast.reset();
        // After ShowToast.reset a null latest toast means this change produced none, not that an
        // older one was cleared.
        flip(activity.prefs, "some_other_key");
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void licencedAppHidesTheBannerAndShowsNoInterstitial() {
        // The controller is kept because the test needs pause and resume after changing the flag.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Stored after setup, so the banner is still shown until the pause and resume below make
        // the activity act on the flag.
        activity.prefs.edit().putBoolean("MlkKylaSxP", true).commit();
        controller.pause().resume();
        assertEquals(View.GONE, activity.adContainer.getVisibility());

        // Flipping both ad keys while licensed shows no toast and leaves the interstitial loaded
        // at startup in place, where an unlicensed flip clears it.
        flip(activity.prefs, "view_video_ad_1");
        flip(activity.prefs, "view_video_ad_2");
        assertNull(ShadowToast.getLatestToast());
        assertNotNull(activity.interstitialAd);
    }

    @Test
    public void licenceActivityStoresTheFlagItIsHandedAndOpensTheDonationApp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Both values are tried, and each is read with the opposite value as default. For licensed
        // true the default is false, so a missing key fails the assert just as a wrongly written
        // one would.
        for (boolean licensed : new boolean[] {true, false}) {
            Intent handed = new Intent().putExtra("MlkKylaSxP", licensed);
            // Only create is run, so storing the flag, starting the donation app and finishing all
            // happen in onCreate.
            LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class, handed).create().get();
            assertEquals(licensed, prefs.getBoolean("MlkKylaSxP", !licensed));
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The started intent names the donation app's main activity by explicit package and
            // class.
            assertEquals(new ComponentName("com.pelbelor.donate", "com.pelbelor.donate.activities.MainActivity"),
                    started.getComponent());
            assertTrue(activity.isFinishing());
        }
    }
}
