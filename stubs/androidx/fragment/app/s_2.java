package androidx.fragment.app;

/**
 * Stand-in for the ads SDK's full-screen content callback, named as DismissAdCallback extends it.
 * f() is called when the full-screen ad is dismissed.
 */
public abstract class s_2 {

    public void f() {
    }
}
