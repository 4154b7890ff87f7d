/*
 * Wraps the app's default shared preferences with reads that fall back to fixed defaults and an
 * asynchronous boolean write.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class PreferenceStore {
    public SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getModifiedFileName() {
        // An unset key yields the literal "0x1".
        return prefs.getString("modified_file_name", "0x1");
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // apply updates memory at once and writes to disk in the background, reporting no success
        // result.
        editor.apply();
    }
}
