// Stand-in for HiddenApiBypass.addHiddenApiExemptions. The hidden-API policy belongs to the device's
// runtime; the served library cannot load under Robolectric, which enforces no such policy, so
// every exemption holds and the call succeeds.
package i6;

public final class i_2 {
    /** Exempts the hidden APIs whose signatures start with the given prefixes; true on success. */
    public static boolean b(String... signaturePrefixes) {
        return true;
    }
}
