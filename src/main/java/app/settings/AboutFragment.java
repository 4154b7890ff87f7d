/*
 * Shows the about screen by inflating R.xml.about_preferences under the given root key;
 * onCreateView simply defers to the base fragment.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceFragmentCompat;

import com.pelbelor.enhancer.R;

public class AboutFragment extends PreferenceFragmentCompat
{

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
	{
		setPreferencesFromResource(R.xml.about_preferences, rootKey);
	}
}
