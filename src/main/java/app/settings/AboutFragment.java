package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.b_2;

import com.pelbelor.enhancer.R;

/**
 * Preference screen built from about_preferences. The view comes unchanged from the base class.
 */
public class AboutFragment extends b_2
{

	@Override
	public final View I(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.I(inflater, container, savedInstanceState);
	}

	@Override
	public final void m0(String rootKey)
	{
		n0(R.xml.about_preferences, rootKey);
	}
}
