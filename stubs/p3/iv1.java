package p3;

/**
 * Stand-in for the ads SDK's client utilities.
 */
public final class iv1 {
}
