/*
 * Robolectric tests of the boot path. BootReceiver clears both tweak applied flags on every
 * broadcast it gets, and starts TweaksService only for the two boot actions and only when a boot
 * option is set. TweaksService returns from its start at once, waits on a worker thread, runs the
 * chosen tweaks, stops itself and posts a result notification. receive and runService hold the
 * shared setup and checks, and the flags in the default preferences carry the outcome from service
 * to assertions. A last test covers NotificationHelper and the context App keeps.
 */
package com.pelbelor.enhancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.ui.NotificationHelper;

import com.pelbelor.enhancer.receivers.BootReceiver;
import com.pelbelor.enhancer.services.TweaksService;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class BootServiceTest {

    /**
     * Preference keys for the applied state of each tweak group: the receiver writes false to both
     * and the service writes true on success.
     */
    private static final String MIUI = "enable_disable_miui_tweaks";
    private static final String MEMORY = "enable_disable_memory_tweaks";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Sends action to the receiver with both tweaks marked applied; answers the started service. */
    private Intent receive(String action) {
        // Both flags are set to true first, so the checks below prove the receiver wrote false.
        // Reading them with a default of true also fails if the receiver only removed them.
        prefs.edit().putBoolean(MIUI, true).putBoolean(MEMORY, true).commit();
        new BootReceiver().onReceive(app, new Intent(action));
        assertFalse(prefs.getBoolean(MIUI, true));
        assertFalse(prefs.getBoolean(MEMORY, true));
        // Answers null when nothing was started. Each call removes one queued start, so a later
        // call never sees an earlier one.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsTheServiceOnlyWhenAnOptionIsSet() {
        // No boot option is set yet, so the boot broadcast resets the flags but starts nothing.
        assertNull(receive(Intent.ACTION_BOOT_COMPLETED));

        // Setting only option 5 is enough for both boot actions to start the service.
        prefs.edit().putBoolean("execute_tweaks_on_boot_option_5", true).commit();
        assertEquals(TweaksService.class.getName(), receive(Intent.ACTION_BOOT_COMPLETED).getComponent().getClassName());
        assertEquals(TweaksService.class.getName(), receive(Intent.ACTION_LOCKED_BOOT_COMPLETED).getComponent().getClassName());
        // Any other broadcast only resets the flags.
        assertNull(receive(Intent.ACTION_MY_PACKAGE_REPLACED));
    }

    /** Runs the service once; answers the text of its result, posted under the foreground id. */
    private String runService(boolean interruptWait) throws InterruptedException {
        // startCommand passes flags 0 and start id 1.
        TweaksService service = Robolectric.buildService(TweaksService.class).create().startCommand(0, 1).get();
        // The start returns at once: the wait and the tweaks run on a worker thread.
        assertFalse(shadowOf(service).isStoppedBySelf());
        // With interruptWait false, interrupted starts true and the loop is skipped. Otherwise it
        // keeps scanning every live thread until one has a TweaksService frame on its stack,
        // because the worker may not have started yet, then interrupts each such thread.
        for (boolean interrupted = !interruptWait; !interrupted; ) {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (Arrays.stream(thread.getStackTrace()).anyMatch(at -> at.getClassName().equals(TweaksService.class.getName()))) {
                    thread.interrupt();
                    interrupted = true;
                }
            }
        }
        // Timing starts here. An uninterrupted run must take at least five seconds before it stops
        // itself, and an interrupted one must finish in less. await allows up to about twenty
        // seconds, so the full wait fits.
        long start = System.nanoTime();
        TweaksTabTest.await(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(interruptWait, System.nanoTime() - start < 5_000_000_000L);
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The result is read under the last foreground id. Channel and title are the same for
        // every outcome, so the caller checks only the returned text.
        Notification result = notifications.getNotification(shadowOf(service).getLastForegroundNotificationId());
        assertEquals("tweaks", result.getChannelId());
        assertEquals("Tweaks on boot", result.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        return result.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void serviceMarksMiuiTweaksAppliedOnlyWhenTheToolSucceeds() throws Exception {
        prefs.edit().putBoolean("execute_tweaks_on_boot_option_2", true).commit();
        // Absolute path to a directory named missing, where the tool is not found. With option 2
        // set, the run fails and leaves the MIUI flag false.
        app.getApplicationInfo().nativeLibraryDir = new File("missing").getAbsolutePath();
        assertEquals("Tweaks failed", runService(false));
        assertFalse(prefs.getBoolean(MIUI, false));

        // The host's part: the stand-in tool is the app's native library.
        app.getApplicationInfo().nativeLibraryDir = new File("stubs").getAbsolutePath();
        // Option 2 is still set from above, so with the tool present the same run succeeds and
        // marks the MIUI tweaks applied.
        assertEquals("Tweaks applied", runService(false));
        assertTrue(prefs.getBoolean(MIUI, false));
    }

    @Test
    public void serviceReportsFailureWithoutAnOptionEvenWhenItsWaitIsInterrupted() throws Exception {
        // An interrupted wait ends early, and the run goes on.
        assertEquals("Tweaks failed", runService(true));
        // No option is set in this test, so even after the shortened wait the service reports
        // failure and writes no applied flag.
        assertFalse(prefs.getBoolean(MIUI, false));
    }

    @Test
    public void helperPostsANotificationAndAppKeepsItsContext() {
        // Posted on the tweaks channel under id 42, the id then used to look it up.
        NotificationHelper.showNotification(app, "tweaks", 42, "Title", "Text");
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(42);
        assertEquals("Title", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Text", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // App.appContext must be the very object the application answers as its context, not
        // merely an equal one.
        assertSame(app.getApplicationContext(), App.appContext);
    }
}
