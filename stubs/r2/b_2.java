package r2;

import h2.j_2;

/**
 * Stand-in for the ads SDK's interstitial load callback: g on failure, i with the loaded ad.
 */
public abstract class b_2 {

    public void g(j_2 error) {
    }

    public void i(Object loadedAd) {
    }
}
