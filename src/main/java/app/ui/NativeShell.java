/*
 * Runs shell commands through a shared shell library, optionally only when root access is granted,
 * and keeps the latest result in static fields that its methods both write and read. Whenever no
 * cached shell exists yet, both query methods first set a main shell config with a timeout of 3600
 * and initialize the cache. runBinary marks a native binary in the app's native library directory
 * executable, runs it through queryStatus with an optional mode argument, and appends any output
 * lines to a log file.
 */
package app.ui;

import android.content.Context;

import core.CacheManager;
import core.CacheSettings;
import shell.Shell;
import util.parcel.ParcelHelper;

import java.io.File;
import java.util.List;

public final class NativeShell {

    /**
     * Holds the output lines of the latest run, or null after a run refused for lack of root.
     */
    public static List<String> modules;

    public static Shell.Result lastInfo;
    public static boolean lastSuccess;

    /**
     * Returns a boxed Boolean success flag when shouldReturnList is false and the output list
     * otherwise, so callers cast the result; for example (false, false, cmd) yields
     * lastInfo.isSuccess().
     */
    public static Object loadValue(boolean isRootRequired, boolean shouldReturnList, String commands) {
        if (CacheManager.getCachedShell() == null) {
            // Set up the default settings before the first command
            CacheSettings initialCacheSettings = new CacheSettings();
            initialCacheSettings.timeout = 3600L;

            Shell.setMainShellConfig(initialCacheSettings);

            CacheManager.initialize();
        }
        if (isRootRequired) {
            // Boolean.TRUE.equals makes a null answer count as no root.
            boolean isRoot = Boolean.TRUE.equals(Shell.checkRootAccess());
            if (!isRoot) {
                // On refusal lastInfo keeps the previous run's result.
                if (!shouldReturnList) {
                    return false;
                }
                modules = null;
                return modules;
            }

            lastInfo = Shell.create(commands).build();

            if (!shouldReturnList) {
                return lastInfo.isSuccess();
            }
            modules = lastInfo.getOutput();
            return modules;
        }

        lastInfo = Shell.create(commands).build();

        if (!shouldReturnList) {
            return lastInfo.isSuccess();
        }

        modules = lastInfo.getOutput();
        return modules;
    }

    /**
     * Returns a two-slot array of success flag and output list, and gives [false, null] without
     * running anything when root is denied.
     */
    public static Object[] queryStatus(String commands) {
        Object[] objArr = new Object[2];

        if (CacheManager.getCachedShell() == null) {
            // Set up the default settings before the first command
            CacheSettings initialCacheSettings = new CacheSettings();
            initialCacheSettings.timeout = 3600L;

            Shell.setMainShellConfig(initialCacheSettings);

            CacheManager.initialize();
        }

        boolean isRoot = Boolean.TRUE.equals(Shell.checkRootAccess());
        if (isRoot) {
            lastInfo = Shell.create(commands).build();
            lastSuccess = lastInfo.isSuccess();
            modules = lastInfo.getOutput();

            objArr[0] = lastSuccess;
            objArr[1] = modules;

            return objArr;
        }

        objArr[0] = false;
        objArr[1] = null;
        return objArr;
    }

    public static boolean runBinary(Context context, String mode) {
        // The chmod result is discarded; without root it quietly returns false and the run below
        // is refused anyway.
        NativeShell.loadValue(true, false, "chmod 0755 " + getBinaryPath(context));
        Object[] status;
        if (mode == "") {
            status = NativeShell.queryStatus(getBinaryPath(context));
            // On refusal queryStatus leaves the static fields untouched, so these copies are what
            // set lastSuccess false and modules null.
            NativeShell.lastSuccess = (boolean) status[0];
            NativeShell.modules = (List<String>) status[1];
            if (NativeShell.modules != null)
                ParcelHelper.appendToLogFile(context, NativeShell.modules);
        } else {
            status = NativeShell.queryStatus(getBinaryPath(context) + " " + mode);
            NativeShell.lastSuccess = (boolean) status[0];
            NativeShell.modules = (List<String>) status[1];
            if (NativeShell.modules != null)
                ParcelHelper.appendToLogFile(context, NativeShell.modules);
        }

        return NativeShell.lastSuccess;
    }

    public static String getBinaryPath(Context context) {
        // mapLibraryName turns a base name into the platform file name, e.g. "x" into "libx.so" on
        // Android.
        return (context.getApplicationInfo().nativeLibraryDir) + File.separator + System.mapLibraryName("android_enhancer");
    }
}
