// Stand-in for the ads SDK's holder of its client utility (the service's own library is not part of this app).
package p3;

public final class q90 {
    public static final iv1 a = new iv1();
}
