/*
 * Binds a SwitchPreference row to a MaterialSwitch. Each bind sets the switch from this
 * preference's shared preferences under its key, defaulting to false when nothing is stored, then
 * attaches a SwitchCheckedListener built from this preference to handle later toggles.
 */
package com.pelbelor.enhancer.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.pelbelor.enhancer.R;

import listeners.SwitchCheckedListener;

public class MaterialSwitchPreference extends SwitchPreference {

    public MaterialSwitchPreference(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final var prefs = getSharedPreferences();
        final var switchWidget = (MaterialSwitch)holder.itemView.findViewById(R.id.material_switch);
        // The stored state is applied before the new listener is attached, so restoring it is not
        // passed to that listener.
        switchWidget.setChecked(prefs.getBoolean(getKey(),false));
        // Initialize listeners
        switchWidget.setOnCheckedChangeListener(new SwitchCheckedListener(this));
    }
}
