// Stand-in for the ads SDK's boolean feature flag (the service's own library is not part of this app).
// Nothing is fetched, so every flag keeps its default value.
package p3;

public final class ps {
    /** Initialise on a background thread. */
    public static final ps a = new ps(false);
    /** Initialise on the second executor. */
    public static final ps b = new ps(false);

    public final Boolean value;

    public ps(Boolean value) {
        this.value = value;
    }

    /** The flag's value. */
    public Boolean e() {
        return value;
    }
}
