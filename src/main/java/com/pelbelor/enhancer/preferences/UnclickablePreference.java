/*
 * Binds a standard preference row and then marks its item view non-clickable. The call comes after
 * super.onBindViewHolder, so it overrides whatever clickability that binding set.
 */
package com.pelbelor.enhancer.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class UnclickablePreference extends Preference{

    public UnclickablePreference(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Make this preference unclickable
        holder.itemView.setClickable(false);
    }
}
