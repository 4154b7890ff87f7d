// Stand-in for the ads SDK's LoadAdError (the service's own library is not part of this app).
// Nothing is fetched, so no load fails and none is made.
package h2;

public final class j_2 {
}
