package p3;

/**
 * Stand-in for the ads SDK's holder of its client utilities.
 */
public final class q90 {

    public static final iv1 a = new iv1();
}
