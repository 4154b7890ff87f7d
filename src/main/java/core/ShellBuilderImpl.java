/*
 * Flattens the commands of all initializers into one batch and runs it in the main shell.
 */
package core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shell.Shell;

/**
 * Runs the commands of its initializers, in order, in the main shell.
 */
public final class ShellBuilderImpl extends ShellBuilder {

    @Override
    public Shell.Result build() {
        final List<String> commands = new ArrayList<>();
        for (Shell.Initializer initializer : initializers) {
            // Every initializer must be a CommandInitializer; any other kind fails this cast.
            Collections.addAll(commands, ((CommandInitializer) initializer).commands);
        }
        // Runs everything as one batch, creating the main shell first if there is none.
        return CacheManager.initialize().run(commands.toArray(new String[0]));
    }

}
