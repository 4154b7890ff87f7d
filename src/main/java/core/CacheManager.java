/*
 * Lazily creates the single ShellImpl under the class lock and hands out that same instance
 * afterwards.
 */
package core;

/**
 * Holds the main shell: created once, with {@link #config}, and cached from then on.
 */
public final class CacheManager {

    public static CacheSettings config = new CacheSettings();
    public static boolean isInitializing;

    private static ShellImpl mainShell;

    /**
     * @return the main shell, or null while it has not been created
     */
    public static synchronized ShellImpl getCachedShell() {
        return mainShell;
    }

    /**
     * Creates the main shell if there is none yet.
     *
     * @return the main shell
     */
    public static synchronized ShellImpl initialize() {
        if (mainShell == null) {
            isInitializing = true;
            try {
                // The constructor runs while the class lock is held, so concurrent calls to either
                // method wait while su and then sh are tried.
                mainShell = new ShellImpl(config.timeout);
            } finally {
                // This is reset even when ShellImpl throws. mainShell then stays null, so the next
                // initialize call tries again.
                isInitializing = false;
            }
        }
        return mainShell;
    }

}
