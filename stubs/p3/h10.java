package p3;

/**
 * Stand-in for the ads SDK's mediation adapter creator; there are no adapters here.
 */
public final class h10 {
}
