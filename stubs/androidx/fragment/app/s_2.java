// Stand-in for the ads SDK's FullScreenContentCallback (the service's own library is not part of this app).
package androidx.fragment.app;

public abstract class s_2 {
    /** Called when the full-screen ad is dismissed. */
    public void f() {
    }
}
