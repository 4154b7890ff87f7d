/*
 * Main screen with a ViewPager2 whose pages are changed only through the bottom navigation, plus
 * share and delete buttons, a root-access warning and banner and interstitial ads. onCreate wires
 * the views and restores the selected tab from the saved bundle. It then requests a permission
 * that depends on the API level, runs the ads setting manager's one-time setup, sizes and loads
 * the banner, loads an interstitial and registers a preference listener. onDestroy unregisters
 * that listener. The ad container is shown or hidden from a stored boolean, checked both in
 * onCreate and in every onResume.
 */
package com.pelbelor.enhancer.activities;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import adapters.MainPagerAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelbelor.enhancer.R;
import com.table.image.link.StartApkTable$1;

import base.BaseActivity;

import h2.f_2;
import h2.g_2;
import h2.j_2;

import java.util.Objects;

import listeners.DeleteClickListener;
import listeners.NavItemSelectedListener;
import listeners.PrefChangeListener;
import listeners.ShareClickListener;

import o2.r_2;
import o2.s2_2;
import o2.t2_2;
import o2.u2_2;
import o2.v2_2;

import p3.fr;
import p3.h10;
import p3.n90;
import p3.ps;
import p3.v90;

import app.ui.FontUtils;
import app.ui.PermissionRequester;
import app.ui.PreferenceStore;
import shell.Shell;

public class MainActivity extends BaseActivity {
    // viewpager elements
    public static final int DEFAULT_TAB = 0;
    public BottomNavigationView bottomNavigation;
    public ViewPager2 viewPager;
    public FloatingActionButton shareFab;
    public FloatingActionButton deleteFab;
    /**
     * Saved by onSaveInstanceState and read back in onCreate, where it indexes the menu directly,
     * so it must be a valid bottom navigation index.
     */
    public int selectedItem;

    // preferences
    public PreferenceStore prefHelper;
    public SharedPreferences prefs;
    public PrefChangeListener prefListener;

    // ads
    public r2.a_2 interstitialAd;
    public FrameLayout adContainer;
    public g_2 adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        StartApkTable$1.attach(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // initialize custom SharedPreferences helper
        prefHelper = new PreferenceStore(this);

        // initialize bottomNavigation
        bottomNavigation = findViewById(R.id.bottom_navigation);

        // initialize viewpager
        viewPager = findViewById(R.id.view_pager);

        // initialize share/delete floating buttons
        shareFab = findViewById(R.id.share_fab);
        deleteFab = findViewById(R.id.delete_fab);

        // Set the Raleway Bold font for the menu items
        for (int i = 0; i < bottomNavigation.getMenu().size(); i++) {
            MenuItem menuItem = bottomNavigation.getMenu().getItem(i);
            SpannableString styledTitle =
                    FontUtils.createStyledText(this, "raleway_bold", menuItem.getTitle().toString());
            menuItem.setTitle(styledTitle);
        }

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild those pages.
        viewPager.setOffscreenPageLimit(3);
        // With swiping disabled, pages change only through setCurrentItem, which the navigation
        // listener relies on.
        viewPager.setUserInputEnabled(false);

        // select viewpager item & highlight corresponding bottomNav item
        if (savedInstanceState != null) {
            // The default covers a bundle without the key; a stored index outside the menu size
            // would make getItem throw.
            selectedItem = savedInstanceState.getInt("selected_viewpager_item_id", DEFAULT_TAB);
            viewPager.setCurrentItem(selectedItem);
            bottomNavigation.getMenu().getItem(selectedItem).setChecked(true);
        } else {
            viewPager.setCurrentItem(DEFAULT_TAB);
            bottomNavigation.getMenu().getItem(DEFAULT_TAB).setChecked(true);
        }


        bottomNavigation.setOnNavigationItemSelectedListener(
                new NavItemSelectedListener(this, pagerAdapter));
        viewPager.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public final void onPageSelected(int position) {
                        // Keeps the navigation highlight in step when the page is changed in code
                        // rather than by tapping.
                        bottomNavigation.getMenu().getItem(position).setChecked(true);
                    }
                });

        shareFab.setOnClickListener(new ShareClickListener(this));
        deleteFab.setOnClickListener(new DeleteClickListener(this));

        // request permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below API 33 only the storage-write permission is asked for; from API 33 only the
            // notification permission is.
            PermissionRequester.requestPermission(this, this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionRequester.requestPermission(this, this, Manifest.permission.POST_NOTIFICATIONS);
        }

        // show a dialog about root access required if rootAccess is not available
        if (Shell.checkRootAccess() == null || !Shell.checkRootAccess()) {
            // Create an AlertDialog with formatted title and message
            MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(this);

            SpannableString title =
                    FontUtils.createStyledText(
                            this, "raleway_bold", getString(R.string.alert_root_not_granted_title));
            alertDialog.setTitle(title);

            SpannableString message =
                    FontUtils.createStyledText(
                            this,
                            "raleway_medium",
                            getString(R.string.alert_root_not_granted_message));
            alertDialog.setMessage(message);

            SpannableString buttonText =
                    FontUtils.createStyledText(this, "raleway_semibold", getString(R.string.alert_confirm));
            // A null listener means the button only dismisses the dialog.
            alertDialog.setPositiveButton(buttonText, null);

            alertDialog.create().show();
        }


        // initialize ads
        v2_2 settingManager = v2_2.a();
        // The a_8 and b flags are read under the a_7 lock, and a_8 is set only when both are
        // false. Once either flag is set, later passes skip the setup block, so it runs at most
        // once per settingManager.
        boolean alreadyInitializing;
        synchronized (settingManager.a_7) {
            alreadyInitializing = settingManager.a_8 || settingManager.b;
            if (!alreadyInitializing) {
                settingManager.a_8 = true;
            }
        }
        if (!alreadyInitializing) {
            // The setup runs under the separate b_4 lock. A RemoteException from d, S4 or Z3 is
            // only logged, and the thread choice below still runs.
            synchronized (settingManager.b_4) {
                try {
                    settingManager.d(this);
                    settingManager.a_6.S4(new u2_2(settingManager));
                    settingManager.a_6.Z3(new h10());
                    Objects.requireNonNull(settingManager.a_9);
                    Objects.requireNonNull(settingManager.a_9);
                } catch (RemoteException e) {
                    v90.h("MobileAdsSettingManager initialization failed", e);
                }
                fr.c(this);
                // There are three paths. If ps.a and the fr.W4 setting are both true, s2_2 runs on
                // the n90.a executor. Otherwise, if ps.b and fr.W4 are true, t2_2 runs on n90.a_6.
                // Otherwise c runs on this thread.
                if ((Boolean) ps.a.e() && (Boolean) r_2.a.a_8.a(fr.W4)) {
                    v90.b("Initializing on bg thread");
                    n90.a.execute(new s2_2(settingManager, this));
                } else if ((Boolean) ps.b.e() && (Boolean) r_2.a.a_8.a(fr.W4)) {
                    n90.a_6.execute(new t2_2(settingManager, this));
                } else {
                    v90.b("Initializing on calling thread");
                    settingManager.c(this);
                }
            }
        }

        adContainer = findViewById(R.id.ad_view_container);
        adView = new g_2(this);
        adContainer.addView(adView);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // The container has not been laid out yet during onCreate, so getWidth is normally 0 and
        // the full display width in pixels is used instead.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp; for example, 1080 px at density 2.625 gives 411.43, which is
        // truncated to 411.
        int adWidth = (int) (adWidthPixels / density);
        f_2 adSize = f_2.a;
        DisplayMetrics displayMetrics;
        // The screen height in dp comes from the application context's resources, or from the
        // activity when there is none. h is -1 when the resources, their display metrics or the
        // configuration is null.
        Resources resources = (this.getApplicationContext() != null ? this.getApplicationContext() : this).getResources();
        int h = (resources != null &&
                (displayMetrics = resources.getDisplayMetrics()) != null &&
                resources.getConfiguration() != null ? Math.round((float) displayMetrics.heightPixels / displayMetrics.density) : -1);
        int i;
        // Without a height, the precomputed f_2.i is used in place of a computed size.
        if (h == -1) {
            adSize = f_2.i;
        } else {
            // The height cap is 15% of the screen height, but no more than 90; h = 800 gives 120,
            // capped to 90, and h = 400 gives 60.
            i = Math.min(90, Math.round(h * 0.15f));

            int adHeight;
            // Widths above 655 scale the 728x90 ratio, 633 to 655 use 81, 527 to 632 scale 468x60,
            // 433 to 526 use 68, and anything smaller scales 320x50. For 411 dp this gives
            // round(411 / 320 * 50) = round(64.22) = 64.
            if (adWidth > 655) {
                adHeight = Math.round(adWidth / 728f * 90f);
            } else if (adWidth > 632) {
                adHeight = 81;
            } else if (adWidth > 526) {
                adHeight = Math.round(adWidth / 468f * 60f);
            } else if (adWidth > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round(adWidth / 320f * 50f);
            }
            // The height is capped first and then raised to at least 50. With 64 and a cap of 90
            // this gives 64, so the size is 411x64; with a cap of 60 it gives 60.
            int resizedAdHeight = Math.max(Math.min(adHeight, i), 50);
            adSize = new f_2(adWidth, resizedAdHeight);
        }

        // The flag is set on whichever object was chosen, including the shared f_2.i.
        adSize.a_6 = true;
        adView.setAdSize(adSize);
        h2.e_2.a_2 builder = new h2.e_2.a_2();
        h2.e_2 adRequest = new h2.e_2(builder);
        // The banner is requested once here, with an empty request built by the default builder.
        adView.a(adRequest);
        loadInterstitialAd();

        // hide the ad container when the stored flag is set
        if (prefHelper.getBoolean("MlkKylaSxP")) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        prefListener = new PrefChangeListener(this);
        // The listener instance is kept in a field so that onDestroy can unregister the same
        // object.
        prefs.registerOnSharedPreferenceChangeListener(prefListener);
    }

    /**
     * Loads an interstitial with a new empty request. On failure g clears interstitialAd. On
     * success i stores the ad and attaches a DismissAdCallback, whose f calls this method again,
     * so loading repeats after each dismissal.
     */
    public final void loadInterstitialAd() {
        h2.e_2.a_2 builder = new h2.e_2.a_2();
        h2.e_2 adRequest = new h2.e_2(builder);
        r2.a_2.b(
                this,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                new r2.b_2() {
                    @Override
                    public final void g(j_2 adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public final void i(Object loadedAd) {
                        r2.a_2 ad = (r2.a_2) loadedAd;
                        interstitialAd = ad;
                        ad.c(new DismissAdCallback(MainActivity.this));
                    }
                });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked again on every resume, so a flag changed while the activity was in the
        // background takes effect when the user returns.
        if (prefHelper.getBoolean("MlkKylaSxP")) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads when it restores the tab.
        outState.putInt("selected_viewpager_item_id", selectedItem);
    }
}
