package app.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.pelbelor.enhancer.R;

/**
 * Log screen. The listener is registered in onCreatePreferences and removed in onDestroy.
 */
public class LogFragment extends PreferenceFragmentCompat
{
	public FabActionListener logListener;
	
	public SharedPreferences preferences;
	
	@Override
	public final void onDestroy()
	{
		// sets the base fragment's lifecycle flag
		super.onDestroy();
		// Removes the same instance added in onCreatePreferences, so changes no longer reach this
		// fragment.
		preferences.unregisterOnSharedPreferenceChangeListener(logListener);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
	{
		setPreferencesFromResource(R.xml.log_preferences, rootKey);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		// Kept in a field because SharedPreferences holds listeners only weakly. A local would be
		// collected and stop firing.
		preferences.registerOnSharedPreferenceChangeListener(logListener = new FabActionListener(this));
	}
}
