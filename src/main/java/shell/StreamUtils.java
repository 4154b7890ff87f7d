package shell;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    /*
     *****************************************************************************************************************
     *                                              I/O UTILITIES
     *****************************************************************************************************************
     */


    /**
     * Drain an entire input stream
     *
     * @param is the stream to drain
     */
    public static void drain(final InputStream is) {
        // This stops as soon as available() reports 0, so bytes that have not arrived yet are left
        // unread. Read errors are swallowed and end the drain early.
        try {
            while (is.available() != 0) {
                //noinspection ResultOfMethodCallIgnored
                is.skip(is.available());
            }
        } catch (final IOException ignored) {
        }
    }


}
