package o2;

import p3.ps;

/**
 * Stand-in for the ads SDK's global holder; a_8 reads a feature flag.
 */
public final class r_2 {

    public static final r_2 a = new r_2();

    public final Flags a_8 = new Flags();

    public static final class Flags {
        public Object a(ps flag) {
            return flag.e();
        }
    }
}
