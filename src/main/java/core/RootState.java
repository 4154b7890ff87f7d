/*
 * A shared static root status, written by ShellImpl while it holds the class lock.
 */
package core;

/**
 * The cached root status that Shell.checkRootAccess() reads and stores. -1 means nothing is known
 * yet; the main shell stores 2 once it has started through su.
 */
public final class RootState {

    public static int status = -1;

}
