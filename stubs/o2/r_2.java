// Stand-in for the ads SDK's client singleton that holds its flag reader (the service's own library
// is not part of this app).
package o2;

import p3.fr;

public final class r_2 {
    public static final r_2 a = new r_2();

    /** The flag reader. */
    public final fr a_8 = new fr();
}
