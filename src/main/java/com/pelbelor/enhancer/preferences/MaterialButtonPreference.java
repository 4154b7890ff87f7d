/*
 * Binds a preference row that holds a MaterialButton. The button takes the preference's title and,
 * when the preference carries an intent, gets a ButtonClickListener built from this preference and
 * that intent.
 */
package com.pelbelor.enhancer.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.google.android.material.button.MaterialButton;
import com.pelbelor.enhancer.R;

import listeners.ButtonClickListener;

public class MaterialButtonPreference extends Preference {

    public MaterialButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final var button = (MaterialButton)holder.itemView.findViewById(R.id.material_button);
        // The preference is looked up again by its own key through the manager, and both the title
        // and the intent come from that instance.
        final var preference = getPreferenceManager().findPreference(getKey());
        final var intent = preference.getIntent();
        button.setText(preference.getTitle());
        // With no intent the method returns before any listener is attached, so the button still
        // shows its title.
        if(intent == null) return;
        button.setOnClickListener(new ButtonClickListener(this,intent));
    }
}
