/*
 * Callback that MainActivity.loadInterstitialAd attaches to each loaded interstitial. When f runs,
 * it clears the activity's ad reference, shows a thank-you toast and starts loading the next
 * interstitial, so the activity keeps one ad ready at a time.
 */
package com.pelbelor.enhancer.activities;

import androidx.fragment.app.s_2;

import com.pelbelor.enhancer.App;

import app.ui.SnackbarHelper;

/**
 * Full-screen content callback of the interstitial ad shown by {@link MainActivity}.
 */
public final class DismissAdCallback extends s_2 {

    public final MainActivity owner;

    @Override
    public final void f() {
        // The ad is cleared first, so until the new load succeeds there is no ad to reuse.
        owner.interstitialAd = null;
        SnackbarHelper.showToast(App.appContext, "Thanks for viewing an ad! ❤️");

        // request a new interstitial ad
        owner.loadInterstitialAd();
    }

    public DismissAdCallback(MainActivity activity) {
        this.owner = activity;
    }
}
