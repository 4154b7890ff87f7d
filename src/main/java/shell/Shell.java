package shell;

import java.io.Closeable;
import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import core.CacheManager;
import core.CacheSettings;
import core.CommandInitializer;
import core.RootState;
import core.ShellBuilder;
import core.ShellBuilderImpl;
import core.ShellResult;

public abstract class Shell implements Closeable {


    /**
     * Builds a shell and hands back its result.
     */
    public static abstract class Builder {
        /**
         * Build the shell.
         *
         * @return the result of the build
         * @see Shell#create(String...)
         */
        public abstract Shell.Result build();

    }


    /**
     * isSuccess casts this to ShellResult, so any other subclass throws ClassCastException there.
     */
    public abstract static class Result {


        /**
         * Check whether the operation was successful.
         *
         * @return true if the exit code is 0, otherwise false
         */

        public final boolean isSuccess() {
            // Only exit code 0 counts as success; every nonzero code, negative ones included, is a
            // failure.
            return ((ShellResult) this).exitCode == 0;
        }

        /**
         * Get all the output lines as List.
         *
         * @return the list of outputs.
         */
        public abstract List<String> getOutput();

    }

    public static abstract class MainShellConfig {
    }


    public interface Initializer {}


    /**
     * Shared cached thread pool.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Create a shell builder. When commands are given, they are added as an initializer.
     *
     * @param command The command to run.
     * @return The {@link Shell} builder.
     */
    public static Shell.Builder create(final String... command) {
        // Every call returns a new builder, so initializers added here are never shared between
        // builders.
        final ShellBuilder builder = new ShellBuilderImpl();
        // With no arguments no CommandInitializer is added, and the builder starts with nothing to
        // run.
        if (command.length > 0) {
            builder.initializers.add(new CommandInitializer(command));
        }
        return builder;
    }


    /**
     * Check for root access.
     * The status is cached in {@link RootState#status}.
     *
     * @return null if an executable su was found on the PATH, false if none was, true when the
     * app runs as root or the main shell started through su.
     */
    public static Boolean checkRootAccess() {
        Boolean result;
        // The probe and the write of the cached status happen under RootState's lock, so
        // concurrent callers never scan PATH at the same time.
        synchronized (RootState.class) {
            final int status = RootState.status;
            result = null;
            lookup: {
                // A negative status means no probe has run yet; each branch below stores a
                // non-negative status, so later calls skip the PATH scan.
                if (status < 0) {
                    if (android.os.Process.myUid() != 0) {
                        for (String dir : System.getenv("PATH").split(":")) {
                            if (new File(dir, "su").canExecute()) {
                                RootState.status = 1;
                                break lookup;
                            }
                        }
                        RootState.status = 0;
                        result = Boolean.FALSE;
                    } else {
                        RootState.status = 2;
                        result = Boolean.TRUE;
                    }
                } else if (status == 0) {
                    result = Boolean.FALSE;
                } else if (status == 2) {
                    result = Boolean.TRUE;
                }
            }
        }
        return result;
    }

    /**
     * Set the new default config for the main shell.
     * Must be called before the main shell is created.
     *
     * @param config The config object
     */
    public static void setMainShellConfig(final Shell.MainShellConfig config) {
        // The check and the assignment share CacheManager's lock, so a config cannot slip in while
        // the main shell is being built.
        synchronized (CacheManager.class) {
            if (CacheManager.isInitializing || CacheManager.getCachedShell() != null) {
                throw new IllegalStateException("The main shell was already created");
            }
            // The config must be a CacheSettings; any other MainShellConfig subclass throws
            // ClassCastException here.
            CacheManager.config = (CacheSettings) config;
        }
    }

    /**
     * Always reports the shell as open.
     */
    public final boolean isOpen() {
        return true;
    }

}
