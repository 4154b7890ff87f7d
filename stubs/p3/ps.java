package p3;

/**
 * Stand-in for one of the ads SDK's feature flags; a and b choose background initialisation.
 * Here every flag is off.
 */
public final class ps {

    public static final ps a = new ps();
    public static final ps b = new ps();

    public Object e() {
        return Boolean.FALSE;
    }
}
