/*
 * Formats with Locale.US, so %.1f of 1.5 gives "1.5" on every device.
 */
package common;

import java.util.Locale;

/**
 * Formats messages independently of the device locale.
 */
public final class TextFormat {

    private TextFormat() {
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
