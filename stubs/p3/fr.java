package p3;

import android.content.Context;

/**
 * Stand-in for the ads SDK's flag registry: W4 is the background-initialisation flag, c loads the
 * flags for a context (there are none to load here).
 */
public final class fr {

    public static final ps W4 = new ps();

    public static void c(Context context) {
    }
}
