/*
 * Robolectric tests of the tweaks page. Clicking its preferences makes the fragment run the tool
 * found under stubs with a flag. Each run's output is appended to files/log.txt and its result
 * shown in a snackbar, and each success flips view_video_ad_2. The static helpers are shared with
 * the other test classes: await polls while idling the main looper, views walks a view tree,
 * snackbarShows looks for a snackbar text, and tool runs the same script directly so the log can
 * be compared with its exact output. Further tests cover the boot options dialog, the hidden MIUI
 * rows and the donation and ad preferences.
 */
package com.pelbelor.enhancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.TweaksFragment;

import com.pelbelor.enhancer.activities.MainActivity;
import com.pelbelor.enhancer.preferences.MaterialDialogPreference;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TweaksTabTest {

    Application app;
    SharedPreferences prefs;
    MainActivity activity;
    TweaksFragment fragment;

    @Before
    public void startMainScreen() {
        app = RuntimeEnvironment.getApplication();
        // The host's part: the stand-in tool is the app's native library.
        app.getApplicationInfo().nativeLibraryDir = new File("stubs").getAbsolutePath();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // setup followed by an idle, so the pager has created its first page before it is looked
        // up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2's adapter tags its pages "f" + position.
        fragment = (TweaksFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
    }

    /**
     * Checks up to 200 times with a 100 ms sleep between, so it gives up after about twenty
     * seconds. Each pass idles the main looper first so results posted by worker threads are
     * delivered. The final idle and assert fail the test if done never became true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first and pre-order: the root is tested before its children, in child order. A view
     * that is not a ViewGroup is only tested itself.
     */
    static List<View> views(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        if (match.test(root)) found.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), match));
        }
        return found;
    }

    static boolean snackbarShows(Activity activity, int text) {
        // Both the snackbar text id and the exact string must match, so a snackbar still showing a
        // different message does not count.
        return views(App.contentView(activity), v -> v.getId() == com.google.android.material.R.id.snackbar_text
                && ((TextView) v).getText().toString().equals(activity.getString(text))).size() > 0;
    }

    String log() throws Exception {
        // Reads the whole log. It throws if the file does not exist.
        return Files.readString(new File(app.getFilesDir(), "log.txt").toPath());
    }

    /** What the stand-in tool prints for these flags, in order. */
    static String tool(String... flags) throws Exception {
        // Outputs are joined in the order given, which must match the order the app ran the same
        // flags for the log to compare equal.
        String out = "";
        for (String flag : flags) {
            // One sh process per flag, run from the working directory. Its standard output is read
            // to the end and decoded with the default charset.
            out += new String(new ProcessBuilder("sh", "stubs/libandroid_enhancer.so", flag).start().getInputStream().readAllBytes());
        }
        return out;
    }

    void click(int key) {
        // Calls the fragment's click handler directly with the preference found by its string
        // resource key, with no view involved.
        fragment.onPreferenceTreeClick(fragment.findPreference(activity.getString(key)));
    }

    @Test
    public void mainTweaksRunTheToolAndEndInSuccess() throws Exception {
        click(R.string.pref_main_tweaks);
        // The snackbar and the ad key are awaited separately, since each may arrive after a
        // different looper turn.
        await(() -> snackbarShows(activity, R.string.snackbar_action_success));
        await(() -> prefs.getBoolean("view_video_ad_2", false));
        assertEquals(tool("-mainTweaks"), log());
        // After a command, the name of the file it wrote is stored under modified_file_name.
        assertEquals("log.txt", prefs.getString("modified_file_name", null));
        // The tool root runs is left writable by its owner alone.
        assertEquals("rwxr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(new File(
                app.getApplicationInfo().nativeLibraryDir, "libandroid_enhancer.so").toPath())));

        // Dalvik tweaks and clean junk pass their own flags; each success flips the ad key again.
        click(R.string.pref_dalvik_tweaks);
        // Each success flips the key, so dalvik tweaks turns it back to false. Waiting for
        // alternate values tells one run's result from the last.
        await(() -> !prefs.getBoolean("view_video_ad_2", true));
        click(R.string.pref_clean_junk);
        await(() -> prefs.getBoolean("view_video_ad_2", false));
        // The log grows across commands, holding each output once in click order.
        assertEquals(tool("-mainTweaks", "-dalvikTweaks", "-cleanJunk"), log());
    }

    @Test
    public void unknownFlagEndsInFailure() throws Exception {
        // Run on its own thread, leaving the main looper free for await to idle and deliver the
        // failure snackbar. The ad key stays false.
        new Thread(() -> fragment.runCommand("-bogus")).start();
        await(() -> snackbarShows(activity, R.string.snackbar_action_failure));
        assertFalse(prefs.getBoolean("view_video_ad_2", false));

        // A command thread that starts once the tab is gone runs nothing, and doesn't fail.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // commitNow removed the page synchronously, so this call already sees the page gone.
        fragment.runCommand("-mainTweaks");
        assertFalse(prefs.getBoolean("view_video_ad_2", false));
    }

    @Test
    public void switchesRunTheirEnableAndDisableFlags() throws Exception {
        // The memory switch is the only one shown: flip it on, then tap its row to turn it off.
        View memorySwitch = fragment.getListView().findViewById(R.id.material_switch);
        // The first switch found in the list is the memory one. Turning it on runs -memoryTweaks,
        // and success sets the ad key to true.
        memorySwitch.performClick();
        await(() -> prefs.getBoolean("view_video_ad_2", false));
        View row = memorySwitch;
        while (row.getParent() != fragment.getListView()) row = (View) row.getParent();
        // Climbs from the switch to the row that is a direct child of the list. Clicking that row
        // toggles the switch off and runs the disable flag.
        row.performClick();
        await(() -> !prefs.getBoolean("view_video_ad_2", true));
        // Read with a default of true, so only a stored false passes.
        assertFalse(prefs.getBoolean(activity.getString(R.string.pref_enable_disable_memory_tweaks), true));
        assertEquals(tool("-memoryTweaks", "-disableMemoryTweaks"), log());

        // The hidden MIUI switch still reacts to its stored key.
        String miui = activity.getString(R.string.pref_enable_disable_miui_tweaks);
        // Only the stored value is changed, with no view involved. Enabling runs -miuiTweaks and,
        // on success, sets the ad key to true.
        prefs.edit().putBoolean(miui, true).apply();
        await(() -> prefs.getBoolean("view_video_ad_2", false));
        prefs.edit().putBoolean(miui, false).apply();
        await(() -> !prefs.getBoolean("view_video_ad_2", true));
        // The log holds all four outputs in the order the changes were made.
        assertEquals(tool("-memoryTweaks", "-disableMemoryTweaks", "-miuiTweaks", "-disableMIUITweaks"), log());
    }

    @Test
    public void miuiSwitchAndSpacerAreHiddenOffMiui() {
        // This host is no MIUI ROM.
        assertFalse(fragment.findPreference(activity.getString(R.string.pref_enable_disable_miui_tweaks)).isVisible());
        assertFalse(fragment.findPreference("miui_tweaks_pref_spacer").isVisible());
    }

    @Test
    public void bootOptionsDialogListsAndStoresItsOptions() {
        // The click opens the dialog, and the idle lets it fill its option lists.
        MaterialDialogPreference boot = fragment.findPreference("execute_tweaks_on_boot");
        boot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On the current SDK all five options are listed, so index 3 is option 4.
        assertEquals(5, boot.optionTitles.size());
        assertEquals("execute_tweaks_on_boot_option_4", boot.optionKeys.get(3));

        // Ticking the second checkbox stores it under its key.
        RecyclerView list = (RecyclerView) views(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof RecyclerView).get(0);
        // Position 1 is the second row. Clicking its checkbox stores true under option 2 at once.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.option_checkbox).performClick();
        assertTrue(prefs.getBoolean("execute_tweaks_on_boot_option_2", false));

        // Below Android 11 the fourth option is left out, and the keys keep their numbers.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to 29 just for this open and put back in finally so other tests see the
        // real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            // Each open rebuilds optionTitles and optionKeys, which is why they reflect SDK 29
            // below.
            boot.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Option 5's key follows option 3's directly, since the missing option keeps its number
        // unused.
        assertEquals(Arrays.asList("Main tweaks", "MIUI tweaks", "Memory tweaks", "Clean junk"), boot.optionTitles);
        assertEquals(Arrays.asList("execute_tweaks_on_boot_option_1", "execute_tweaks_on_boot_option_2",
                "execute_tweaks_on_boot_option_3", "execute_tweaks_on_boot_option_5"), boot.optionKeys);
    }

    @Test
    public void donationAppOpensTheStoreOrElseTheWebPage() {
        click(R.string.pref_buy_donation_app);
        assertEquals("market://details?id=com.pelbelor.donate", shadowOf(app).getNextStartedActivity().getDataString());

        // Where no store app answers market://, the web page is opened.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pelbelor.donate"));
        // Only the web intent is registered as resolvable.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(app).checkActivities(true);
        click(R.string.pref_buy_donation_app);
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void viewAnAdFlipsItsKey() {
        // Each click flips view_video_ad_1, so the first makes it true and the second false again.
        click(R.string.pref_view_an_ad);
        assertTrue(prefs.getBoolean("view_video_ad_1", false));
        click(R.string.pref_view_an_ad);
        assertFalse(prefs.getBoolean("view_video_ad_1", true));
    }
}
