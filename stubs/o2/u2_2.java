// Stand-in for the ads SDK's initialisation listener of MobileAdsSettingManager (the service's own
// library is not part of this app).
package o2;

public final class u2_2 {
    public final v2_2 manager;

    public u2_2(v2_2 manager) {
        this.manager = manager;
    }

    /** Initialisation is complete. */
    public void a() {
        synchronized (manager.a_7) {
            manager.a_8 = false;
            manager.b = true;
        }
    }
}
