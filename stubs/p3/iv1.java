// Stand-in for the ads SDK's client utility (the service's own library is not part of this app).
package p3;

public final class iv1 {
}
