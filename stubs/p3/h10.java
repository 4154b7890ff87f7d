// Stand-in for the ads SDK's mediation adapter creator (the service's own library is not part of this app).
package p3;

public final class h10 {
}
