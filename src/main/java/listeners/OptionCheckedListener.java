/*
 * Saves a boot option's checkbox state as soon as it changes.
 */
package listeners;

import android.widget.CompoundButton;

import com.pelbelor.enhancer.preferences.MaterialDialogPreference;

/**
 * Stores a boot option's checkbox under the option key at its holder's position.
 */
public final class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final MaterialDialogPreference.OptionViewHolder holder;

    public OptionCheckedListener(MaterialDialogPreference.OptionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MaterialDialogPreference preference = holder.preference;
        // The adapter position indexes optionKeys, so that list must follow the same order as the
        // rows, and each key must be a String.
        preference.storage.putBoolean((String) preference.optionKeys.get(holder.getBindingAdapterPosition()), isChecked);
    }
}
