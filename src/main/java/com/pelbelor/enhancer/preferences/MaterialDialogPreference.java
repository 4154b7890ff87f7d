/*
 * Shows a preference that, when clicked, opens a Material alert dialog listing its entries as
 * checkbox rows in a RecyclerView. The constructor reads the entries from the first styled
 * attribute. Each click then builds parallel title and key lists, skipping the fourth entry when
 * AndroidVersion.isAndroidROrLater is false. OptionsAdapter pairs the two lists by position and
 * takes each checkbox state from PreferenceStore under the matching key. Checkbox changes go to
 * OptionCheckedListener, which receives the holder and, through it, this preference.
 */
package com.pelbelor.enhancer.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.pelbelor.enhancer.R;

import java.util.ArrayList;

import app.ui.FontUtils;
import app.ui.PreferenceStore;
import attrs.StyleAttrs;
import device.sdk.AndroidVersion;
import listeners.OptionCheckedListener;

public class MaterialDialogPreference extends Preference {

    public PreferenceStore storage;
    /**
     * Filled from index 0 of StyleAttrs.attrs and iterated on every click.
     */
    public CharSequence[] entries;
    /**
     * optionTitles and optionKeys are rebuilt on each click and must keep the same length and
     * order, because the adapter reads them by the same position.
     */
    public ArrayList optionTitles;
    public ArrayList optionKeys;

    public MaterialDialogPreference(Context context, AttributeSet set) {
        super(context, set);
        // Retrieve custom attributes via array
        final var a = context.obtainStyledAttributes(set, StyleAttrs.attrs);
        // Set options' entries
        entries = a.getTextArray(0);
        // Recycle typed array
        a.recycle();
    }

    @Override
    public final void onClick() {
        // Create material dialog
        final var dialog = new MaterialAlertDialogBuilder(getContext());
        dialog.setTitle(FontUtils.createStyledText(getContext(),"raleway_bold","Select any desired option"));
        var currentOption = entries;
        optionTitles = new ArrayList();
        optionKeys = new ArrayList();
        // Example with four entries and key "k": on Android R or later there are four titles and
        // keys k_option_1 to k_option_4. Below R the fourth entry is skipped, leaving three titles
        // and keys k_option_1 to k_option_3.
        for (int i = 0; i < currentOption.length; i++) {
            if(!AndroidVersion.isAndroidROrLater()){
                // The fourth option is left out when the check fails
                if(i == 3) continue;
                optionTitles.add(currentOption[i].toString());
            } else {
                optionTitles.add(currentOption[i].toString());
            }
        }
        for (int i = 0; i < currentOption.length; i++) {
            if(!AndroidVersion.isAndroidROrLater()){
                // The fourth option is left out when the check fails
                if(i == 3) continue;
                // The key number comes from the entry index, not from the list position. A skipped
                // entry therefore leaves a gap instead of shifting later keys: with five entries
                // below R, list position 3 gets k_option_5.
                optionKeys.add(getKey() + "_option_" + (i + 1));
            } else {
                optionKeys.add(getKey() + "_option_" + (i + 1));
            }
        }
        final var recyclerView = new RecyclerView(getContext(),null);
        final OptionsAdapter optionsAdapter = new OptionsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),RecyclerView.VERTICAL));
        recyclerView.setAdapter(optionsAdapter);
        recyclerView.setHasFixedSize(true);
        dialog.setView(recyclerView);
        // The RecyclerView and its adapter are created anew for each dialog, so every dialog shows
        // the lists built by this click.
        dialog.create().show();
    }

    public final class OptionsAdapter extends RecyclerView.Adapter<OptionViewHolder> {

        @Override
        public final OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView creates a holder before binding it, so storage is set by the time
            // onBindViewHolder reads checked states.
            storage = new PreferenceStore(getContext());
            final var view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.dialog_checkbox_option,parent,false);
            return new OptionViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(OptionViewHolder holder, int position) {
            holder.title.setText((CharSequence)optionTitles.get(position));
            // Each checked state is read under the key at the same position as the title, which
            // keeps each row tied to its own option key.
            holder.checkBox.setChecked(storage.getBoolean((String)optionKeys.get(position)));
        }

        @Override
        public final int getItemCount() {
            // The count comes from the titles. optionKeys has the same size because both loops
            // skip the same index under the same check.
            return optionTitles.size();
        }
    }

    public final class OptionViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView title;
        public MaterialCheckBox checkBox;
        // Kept for OptionCheckedListener, which stores the checkbox under this preference's keys:
        // code outside this class can't reach the enclosing instance otherwise.
        public final MaterialDialogPreference preference = MaterialDialogPreference.this;

        public OptionViewHolder(View view) {
            super(view);
            title = (MaterialTextView)view.findViewById(R.id.option_title);
            checkBox = (MaterialCheckBox)view.findViewById(R.id.option_checkbox);
            checkBox.setOnCheckedChangeListener(new OptionCheckedListener(this));
        }
    }
}
