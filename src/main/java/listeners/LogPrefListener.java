/*
 * Refreshes the log preference's views when the log changes, which is signalled through a
 * preference key. It switches between the list and the empty text and installs a fresh LogAdapter.
 */
package listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.pelbelor.enhancer.preferences.RecyclerTextViewPreference;

/**
 * Reloads the log list when "modified_file_name" changes, which ParcelHelper does on every write
 * or reset of the log.
 */
public final class LogPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final RecyclerTextViewPreference preference;

    public LogPrefListener(RecyclerTextViewPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Every other key is ignored, so unrelated preference writes cause no reload.
        if (!"modified_file_name".equals(key)) {
            return;
        }
        // Same choice as in onBindViewHolder: the list when the log exists, the empty text if not
        if (preference.logFile.exists()) {
            preference.recyclerView.setVisibility(View.VISIBLE);
            preference.emptyView.setVisibility(View.GONE);
        } else {
            preference.recyclerView.setVisibility(View.GONE);
            preference.emptyView.setVisibility(View.VISIBLE);
        }
        // A new adapter reads the log again. Setting it detaches the old one, whose hook
        // unregisters prefListener, so that listener is registered again.
        preference.logAdapter = preference.new LogAdapter();
        // preference.new builds an inner-class adapter tied to this preference instance.
        preference.recyclerView.setAdapter(preference.logAdapter);
        preferences.registerOnSharedPreferenceChangeListener(preference.prefListener);
    }
}
