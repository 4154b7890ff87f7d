/*
 * A shell builder base that keeps its initializers in an ordered list.
 */
package core;

import java.util.ArrayList;
import java.util.List;

import shell.Shell;

public abstract class ShellBuilder extends Shell.Builder {

    public final List<Shell.Initializer> initializers = new ArrayList<>();

}
