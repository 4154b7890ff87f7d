package app.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.b_2;
import androidx.preference.e_2;

import com.pelbelor.enhancer.R;

/**
 * Log screen. The listener is registered in m0 and removed in J.
 */
public class LogFragment extends b_2
{
	public FabActionListener logListener;
	
	public SharedPreferences preferences;
	
	@Override
	public final void J()
	{
		// sets the base fragment's lifecycle flag
		l = true;
		// Removes the same instance added in m0, so changes no longer reach this fragment.
		preferences.unregisterOnSharedPreferenceChangeListener(logListener);
	}
	
	@Override
	public final View I(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.I(inflater, container, savedInstanceState);
	}
	
	@Override
	public final void m0(String rootKey)
	{
		n0(R.xml.log_preferences, rootKey);
		
		preferences = e_2.b(o());
		// Kept in a field because SharedPreferences holds listeners only weakly. A local would be
		// collected and stop firing.
		preferences.registerOnSharedPreferenceChangeListener(logListener = new FabActionListener(this));
	}
}
