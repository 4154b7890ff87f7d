/*
 * Unchecked exception that wraps the cause of a failed shell creation.
 */
package shell;

public final class ShellCreationException extends RuntimeException {

    public ShellCreationException(Throwable cause) {
        super("Unable to create a shell!", cause);
    }

}
