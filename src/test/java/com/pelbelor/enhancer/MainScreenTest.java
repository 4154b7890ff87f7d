/*
 * Robolectric tests of the main screen. They cover launch through InitActivity, the three bottom
 * navigation pages in a ViewPager2, and the share and delete buttons acting on files/log.txt. They
 * also cover the notification permission request, the root dialog, the live log list and the about
 * page buttons. setUp points the native library directory at stubs and starts the cached main
 * shell. start builds MainActivity and idles the main looper so its posted work has run. Tests
 * that change RootState.status restore it in a finally block, because that static state outlives
 * each activity.
 */
package com.pelbelor.enhancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceViewHolder;

import app.settings.AboutFragment;
import app.settings.LogFragment;
import app.settings.TweaksFragment;

import com.pelbelor.enhancer.activities.InitActivity;
import com.pelbelor.enhancer.activities.MainActivity;
import com.pelbelor.enhancer.preferences.MaterialButtonPreference;
import com.pelbelor.enhancer.preferences.RecyclerTextViewPreference;

import core.CacheManager;
import core.RootState;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import util.parcel.ParcelHelper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The test application, whose files directory holds the log.
     */
    Application app;
    /**
     * files/log.txt, the file that share, delete and the log tab all act on.
     */
    File log;
    /**
     * Set by start so a test can recreate the same activity.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Native commands run during a test resolve from the stubs directory in the working
        // directory.
        app.getApplicationInfo().nativeLibraryDir = new File("stubs").getAbsolutePath();
        log = new File(app.getFilesDir(), "log.txt");
        // As after InitActivity: the main shell has started, through su on this machine.
        CacheManager.initialize();
    }

    MainActivity start() {
        // Kept in the field so bottomNavigationSwitchesPagesAndKeepsTheTab can recreate this
        // activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static Fragment page(MainActivity activity, int position) {
        // Finds a pager page by the tag its adapter gives it, "f" plus the position: 0 tweaks, 1
        // log, 2 about. Answers null for a page the pager has not created.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    static void awaitSnackbar(MainActivity activity, int text) throws InterruptedException {
        // Polls through TweaksTabTest.await, so it fails after about twenty seconds if the
        // snackbar with that text never appears.
        TweaksTabTest.await(() -> TweaksTabTest.snackbarShows(activity, text));
    }

    @Test
    public void launcherStartsTheMainShellThenMainActivity() {
        // As in a new process: no main shell yet.
        ReflectionHelpers.setStaticField(CacheManager.class, "mainShell", null);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs InitActivity's whole start. By its end the shell is cached again,
        // MainActivity has been started and InitActivity is finishing.
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        assertNotNull(CacheManager.getCachedShell());
        assertEquals(MainActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        assertTrue(init.isFinishing());
    }

    @Test
    public void bottomNavigationSwitchesPagesAndKeepsTheTab() {
        MainActivity activity = start();
        // All three pages exist right after start, in this order by position.
        assertTrue(page(activity, 0) instanceof TweaksFragment && page(activity, 1) instanceof LogFragment
                && page(activity, 2) instanceof AboutFragment);
        assertEquals(0, activity.viewPager.getCurrentItem());
        // Choosing a navigation item moves the pager: nav_about to page 2 and nav_log to page 1.
        activity.bottomNavigation.setSelectedItemId(R.id.nav_about);
        assertEquals(2, activity.viewPager.getCurrentItem());
        activity.bottomNavigation.setSelectedItemId(R.id.nav_log);
        assertEquals(1, activity.viewPager.getCurrentItem());

        // After recreate, both the pager page and the selected navigation item stay on the log.
        // This shows the chosen tab survives recreation.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(R.id.nav_log, activity.bottomNavigation.getSelectedItemId());
    }

    @Test
    public void shareSendsTheLogThroughTheFileProvider() throws Exception {
        // Writes one line so log.txt exists before the first share.
        ParcelHelper.appendToLogFile(app, Arrays.asList("line"));
        MainActivity activity = start();
        activity.shareFab.performClick();
        // The send intent is read from the application's shadow, where the started activity is
        // recorded.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's file provider for files/log.txt, not a raw
        // file path.
        assertEquals("content://com.pelbelor.enhancer.provider/files/log.txt", uri.toString());

        // With the file deleted, share starts nothing and shows the failure snackbar. Clearing the
        // recorded starts first is what makes the null check below meaningful.
        log.delete();
        shadowOf(app).clearNextStartedActivities();
        activity.shareFab.performClick();
        awaitSnackbar(activity, R.string.snackbar_share_log_failure);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deleteClearsTheLogOrSaysItFailed() throws Exception {
        ParcelHelper.appendToLogFile(app, Arrays.asList("line"));
        MainActivity activity = start();
        // The first press removes the existing log and reports success.
        activity.deleteFab.performClick();
        assertFalse(log.exists());
        awaitSnackbar(activity, R.string.snackbar_delete_log_success);

        // The file is already gone, so a second press reports failure.
        activity.deleteFab.performClick();
        awaitSnackbar(activity, R.string.snackbar_delete_log_failure);
    }

    @Test
    public void deniedPermissionShowsTheToastAndGrantedAsksNothing() {
        MainActivity activity = start();
        // MainActivity asks for the notification permission during startup when it is not granted.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // The denial is delivered by calling the callback directly with the request's own code,
        // and it leads to the toast below.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Permission not granted, functionality of the app may be affected",
                ShadowToast.getTextOfLatestToast());

        // Once the permission is granted, a new activity makes no request at all.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void rootDialogShowsOnlyWhenRootIsNotKnown() {
        // The main shell started through su, so root is known: no dialog.
        start();
        assertNull(ShadowDialog.getLatestDialog());

        // Nothing recorded yet (as before the main shell starts): su is on the PATH, so the check
        // answers null and the dialog shows.
        int saved = RootState.status;
        RootState.status = -1;
        // Restored in finally so a failing start cannot leave later tests with the altered status.
        try {
            start();
        } finally {
            RootState.status = saved;
        }
        // The dialog's message is the root not granted text from resources.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.alert_root_not_granted_message), message.getText().toString());
    }

    @Test
    public void logTabListsTheLogAndReloadsWhenItChanges() throws Exception {
        ParcelHelper.appendToLogFile(app, Arrays.asList("first"));
        RecyclerTextViewPreference row = ((LogFragment) page(start(), 1)).findPreference("log");
        // With one line in the log, the list is shown and its adapter holds exactly that line.
        assertEquals(View.VISIBLE, row.recyclerView.getVisibility());
        assertEquals(Arrays.asList("first"), row.logAdapter.logLines);

        // Written from a worker thread, as the tweak commands do; the list reloads on the main one.
        Thread writer = new Thread(() -> ParcelHelper.appendToLogFile(app, Arrays.asList("second")));
        writer.start();
        // join makes sure the append has finished. The idle then runs the reload that was posted
        // to the main looper.
        writer.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first", "second"), row.logAdapter.logLines);

        // Resetting the log hides the list, shows the empty view and leaves the adapter with no
        // items.
        ParcelHelper.resetLogFile(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, row.emptyView.getVisibility());
        assertEquals(0, row.logAdapter.getItemCount());
    }

    @Test
    public void aboutButtonsOpenTheirIntents() {
        // Page 2 is the about page.
        AboutFragment about = (AboutFragment) page(start(), 2);
        String[] links = {"market://details?id=com.pelbelor.enhancer", "market://details?id=com.pelbelor.donate"};
        for (int i = 0; i < 2; i++) {
            about.getListView().findViewHolderForAdapterPosition(i + 1).itemView
                    .findViewById(R.id.material_button).performClick();
            assertEquals(Uri.parse(links[i]), shadowOf(app).getNextStartedActivity().getData());
        }

        // A button preference that carries no intent gets no click listener.
        MaterialButtonPreference bare = new MaterialButtonPreference(about.getPreferenceManager().getContext(), null);
        bare.setKey("bare");
        bare.setTitle("Bare");
        about.getPreferenceScreen().addPreference(bare);
        // The row layout is inflated by hand and bound through a test view holder, so binding runs
        // without the list laying it out.
        View view = LayoutInflater.from(about.getContext()).inflate(R.layout.pref_button, null);
        bare.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(view));
        TextView button = view.findViewById(R.id.material_button);
        // The preference title becomes the button text. The listener check then shows that binding
        // without an intent adds no click handler.
        assertEquals("Bare", button.getText().toString());
        assertFalse(button.hasOnClickListeners());
    }
}
