package core;

import shell.Shell;

/**
 * The settings the main shell is created with.
 */
public final class CacheSettings extends Shell.MainShellConfig {

    /**
     * Seconds the main shell may take to start, that is to answer its first command.
     */
    public long timeout = 20;

}
