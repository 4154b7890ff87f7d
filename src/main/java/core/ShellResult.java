/*
 * Pairs an exit code with a list of output lines; getOutput returns the list it was given, not a
 * copy.
 */
package core;

import java.util.List;

import shell.Shell;

/**
 * The exit code of the last command run and the output lines of all of them.
 */
public final class ShellResult extends Shell.Result {

    public final int exitCode;
    private final List<String> output;

    public ShellResult(int exitCode, List<String> output) {
        this.exitCode = exitCode;
        this.output = output;
    }

    @Override
    public List<String> getOutput() {
        return output;
    }

}
