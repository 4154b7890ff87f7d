/*
 * Forwards a switch's checked change to its preference.
 */
package listeners;

import android.widget.CompoundButton;

import com.pelbelor.enhancer.preferences.MaterialSwitchPreference;

/**
 * Stores the switch state through the preference, so that a tap of its row toggles the same state;
 * MainPreferenceListener reacts to the change.
 */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final MaterialSwitchPreference preference;

    public SwitchCheckedListener(MaterialSwitchPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked stores the value, and a listener of the stored key then reacts to it.
        preference.setChecked(isChecked);
    }
}
