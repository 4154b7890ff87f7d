// Stand-in for the ads SDK's AdView, the banner (the service's own library is not part of this app).
// Nothing is fetched: the banner is a plain view of its ad size.
package h2;

import android.content.Context;
import android.widget.FrameLayout;

public final class g_2 extends FrameLayout {
    public String adUnitId;
    public f_2 adSize;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
        setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    /** Loads an ad for the request: nothing is fetched, so the banner stays as it is. */
    public void a(e_2 request) {
    }
}
