/*
 * Carries the command lines that ShellBuilderImpl.build runs, in the order given.
 */
package core;

import shell.Shell;

/**
 * Holds the commands given to Shell.create(...).
 */
public final class CommandInitializer implements Shell.Initializer {

    public final String[] commands;

    public CommandInitializer(String... commands) {
        this.commands = commands;
    }

}
