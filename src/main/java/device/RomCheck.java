/*
 * Detects MIUI by reading one system property through reflection.
 */
package device;

/**
 * Tells whether the ROM is MIUI, which sets the system property ro.miui.ui.version.name.
 */
public final class RomCheck {

    public static boolean isMiui() {
        try {
            // SystemProperties is hidden from the SDK, so it is reached by reflection
            String name = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class)
                    .invoke(null, "ro.miui.ui.version.name");
            // Other ROMs leave the property unset, which reads as ""
            return !name.isEmpty();
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a missing class or method, counts as not MIUI.
            return false;
        }
    }
}
