package i6;

/**
 * Stand-in for HiddenApiBypass.addHiddenApiExemptions. The hidden-API policy belongs to the device's
 * runtime; Robolectric enforces none, so every prefix is already exempt here.
 */
public final class i_2 {

    public static boolean b(String... signaturePrefixes) {
        return true;
    }
}
