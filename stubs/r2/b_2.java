// Stand-in for the ads SDK's InterstitialAdLoadCallback (the service's own library is not part of this app).
package r2;

import h2.j_2;

public abstract class b_2 {
    /** Called when the ad fails to load. */
    public abstract void g(j_2 adError);

    /** Called with the loaded ad (an r2.a_2). */
    public abstract void i(Object loadedAd);
}
