/*
 * Robolectric tests of the shell package and the core classes behind it. They cover one-off
 * commands built with Shell.create, the single cached main shell from CacheManager, and how
 * NativeShell and Shell.checkRootAccess behave when root is not granted. The last test changes
 * RootState.status, restores it in finally, and checks that a refused run left no file and no log.
 */
package shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.NativeShell;
import core.CacheManager;
import core.CacheSettings;
import core.RootState;
import core.ShellImpl;
import core.ShellResult;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void commandsAnswerTheirOutputAndExitCode() {
        // The commands run together and their output is split into lines, so printf's missing
        // newline still gives the line two.
        Shell.Result ok = Shell.create("echo one", "printf two").build();
        assertTrue(ok.isSuccess());
        assertEquals(Arrays.asList("one", "two"), ok.getOutput());

        // Standard error stays out of the output, and exitCode holds the 3 from the last command.
        Shell.Result failed = Shell.create("echo out", "echo err >&2", "sh -c 'exit 3'").build();
        assertFalse(failed.isSuccess());
        assertEquals(3, ((ShellResult) failed).exitCode);
        assertEquals(Arrays.asList("out"), failed.getOutput());
    }

    @Test
    public void mainShellIsCreatedOnceThroughSu() {
        ShellImpl main = CacheManager.initialize();
        // A second initialize answers the same instance.
        assertSame(main, CacheManager.initialize());
        assertSame(main, CacheManager.getCachedShell());
        // Once the main shell exists, its configuration can no longer be set.
        assertThrows(IllegalStateException.class, () -> Shell.setMainShellConfig(new CacheSettings()));
        // This machine runs as root, so su starts and root is known from then on.
        assertEquals(2, main.status);
        assertEquals(Boolean.TRUE, Shell.checkRootAccess());
    }

    @Test
    public void nothingRunsWhenRootIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        File ran = new File(app.getFilesDir(), "ran");
        CacheManager.initialize();
        int saved = RootState.status;
        // As after a refused su: nothing recorded, the app is no root process and su is on the PATH.
        RootState.status = -1;
        try {
            // With root refused, queryStatus answers false and null and does not run the touch
            // command.
            assertArrayEquals(new Object[] {false, null}, NativeShell.queryStatus("touch " + ran));
            // The probe's answer is kept, and runBinary's own check unboxes it without failing.
            assertNull(Shell.checkRootAccess());
            // A second query gives the same answer after the checkRootAccess call above.
            assertArrayEquals(new Object[] {false, null}, NativeShell.queryStatus("touch " + ran));
            // runBinary answers false and runs nothing.
            assertFalse(NativeShell.runBinary(app, "-mainTweaks"));
            // As after a probe that found no su: no root.
            RootState.status = 0;
            assertEquals(Boolean.FALSE, Shell.checkRootAccess());
        } finally {
            RootState.status = saved;
        }
        // Neither the touch target nor a log file was created, so the refused calls neither ran
        // nor logged.
        assertFalse(ran.exists());
        assertFalse(new File(app.getFilesDir(), "log.txt").exists());
    }
}
