// Stand-in for the ads SDK's flag registry and flag reader (the service's own library is not part
// of this app). Nothing is fetched, so every flag keeps its default value.
package p3;

import android.content.Context;

public final class fr {
    /** Whether the thread flags in ps take effect. */
    public static final ps W4 = new ps(false);

    /** Loads the flags for the context: there are none to load here. */
    public static void c(Context context) {
    }

    /** Reads a flag. */
    public Object a(ps flag) {
        return flag.e();
    }
}
