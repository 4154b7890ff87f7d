// Stand-in for the ads SDK's AdRequest and its Builder (the service's own library is not part of this app).
package h2;

public final class e_2 {
    /**
     * The builder is ignored here, while the ads SDK's AdRequest takes its settings from the
     * builder.
     */
    public e_2(a_2 builder) {
    }

    /** The request builder; the app sets nothing on it. */
    public static final class a_2 {
    }
}
