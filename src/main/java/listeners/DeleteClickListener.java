/*
 * Turns a delete tap into a preference write that another listener observes.
 */
package listeners;

import android.view.View;

import com.pelbelor.enhancer.activities.MainActivity;

/**
 * Flips "delete_fab", so the stored value changes on every tap; FabActionListener then deletes the
 * log.
 */
public final class DeleteClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public DeleteClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads the current flag and writes its negation; the value itself carries no meaning.
        activity.prefHelper.putBoolean("delete_fab", !activity.prefHelper.getBoolean("delete_fab"));
    }
}
