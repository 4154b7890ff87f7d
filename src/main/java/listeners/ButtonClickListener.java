/*
 * A click handler that launches a fixed intent through the preference's context.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.pelbelor.enhancer.preferences.MaterialButtonPreference;

/**
 * Starts the intent the button's preference carries.
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final MaterialButtonPreference preference;
    public final Intent intent;

    public ButtonClickListener(MaterialButtonPreference preference, Intent intent) {
        this.preference = preference;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        // The intent is the one given at construction; the clicked view plays no part.
        preference.getContext().startActivity(intent);
    }
}
