/*
 * Turns a share tap into a preference write that another listener observes.
 */
package listeners;

import android.view.View;

import com.pelbelor.enhancer.activities.MainActivity;

/**
 * Flips "share_fab", so the stored value changes on every tap; FabActionListener then shares the
 * log.
 */
public final class ShareClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads the current flag and writes its negation, whatever the value was before.
        activity.prefHelper.putBoolean("share_fab", !activity.prefHelper.getBoolean("share_fab"));
    }
}
