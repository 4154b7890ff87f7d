// Stand-in for the ads SDK's task that initialises MobileAdsSettingManager off the calling thread
// (the service's own library is not part of this app).
package o2;

import android.content.Context;

public final class t2_2 implements Runnable {
    public final v2_2 manager;
    public final Context context;

    public t2_2(v2_2 manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.c(context);
    }
}
