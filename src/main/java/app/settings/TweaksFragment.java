package app.settings;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.pelbelor.enhancer.App;
import com.pelbelor.enhancer.R;
import com.pelbelor.enhancer.preferences.MaterialSwitchPreference;

import app.ui.NativeShell;
import app.ui.PreferenceStore;
import app.ui.SnackbarHelper;
import core.CacheManager;
import device.RomCheck;

/**
 * Main tweaks screen. Clicks are handled in onPreferenceTreeClick, the switches through
 * MainPreferenceListener, and shell commands through runCommand.
 */
public class TweaksFragment extends PreferenceFragmentCompat
{
	public static final int DEFAULT_FLAG = 0;
	
	public MainPreferenceListener preferenceListener;
	
	/**
	 * Shared by every command thread. It holds whatever result was written last; each command
	 * acts on its own result.
	 */
	public boolean success;
	
	public Dialog loadingDialog;
	
	public SharedPreferences preferences;
	
	public PreferenceStore settingsStore;
	
	@Override
	public final void onDestroy()
	{
		// sets the base fragment's lifecycle flag
		super.onDestroy();
		preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
	}

	@Override
	public final boolean onPreferenceTreeClick(Preference preference)
	{
		// Returning false leaves a null preference unhandled.
		if (preference == null)
		{
			return false;
		}

		String key = preference.getKey();

		if (key.equals(getString(R.string.pref_main_tweaks)))
		{
			new Thread(new MainTweaksRunnable(this)).start();
			return true;
		}
		else if (key.equals(getString(R.string.pref_dalvik_tweaks)))
		{
			new Thread(new DalvikTweaksRunnable(this)).start();
			return true;
		}
		else if (key.equals(getString(R.string.pref_clean_junk)))
		{
			new Thread(new CleanJunkRunnable(this)).start();
			return true;
		}
		else if (key.equals(getString(R.string.pref_view_an_ad)))
		{
			boolean viewAdKey = settingsStore.getBoolean("view_video_ad_1");
			
			// Flipped rather than set, so the stored value changes on every tap.
			settingsStore.putBoolean("view_video_ad_1", !viewAdKey);
			
			return true;
		}
		else if (key.equals(getString(R.string.pref_buy_donation_app)))
		{
			FragmentActivity activity = getActivity();
			
			Context context = getContext();
			
			try
			{
				Intent coolApk = new Intent(Intent.ACTION_VIEW);
				coolApk.setData(Uri.parse("market://details?id=com.pelbelor.donate"));
				context.startActivity(coolApk);
			}
			catch (ActivityNotFoundException chiefActivity)
			{
				Intent getit = new Intent(Intent.ACTION_VIEW);
				getit.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pelbelor.donate"));
				context.startActivity(getit);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				SnackbarHelper.showSnackbar(context, App.contentView(activity), context.getString(R.string.snackbar_action_failure));
			}

			return true;
		}

		return super.onPreferenceTreeClick(preference);
	}

	@Override
	public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
	{
		setPreferencesFromResource(R.xml.main_preferences, rootKey);

		settingsStore = new PreferenceStore(getContext());
		preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		MaterialSwitchPreference tweaksPreference = findPreference(getString(R.string.pref_enable_disable_miui_tweaks));
		Preference miuiTweaksPrefSpacer = findPreference("miui_tweaks_pref_spacer");
		loadingDialog = new Dialog(getActivity());

		CacheManager.initialize();
		
		// Only when RomCheck.isMiui is false are the MIUI switch and its spacer changed. The
		// listener is notified only when the row was still visible, so repeat runs do nothing.
		if (!RomCheck.isMiui())
		{
			tweaksPreference.setVisible(false);
			miuiTweaksPrefSpacer.setVisible(false);
		}

		// Kept in a field for onDestroy, because SharedPreferences holds listeners only weakly.
		preferences.registerOnSharedPreferenceChangeListener(preferenceListener = new MainPreferenceListener(this));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Called on worker threads. It posts the dialog to the UI thread, runs the command, then posts
	 * the dismiss. Both posts run in order, so the show always runs before the dismiss. The
	 * activity and context are taken once, so a detach during the command doesn't lose them.
	 */
	public final void runCommand(String command)
	{
		FragmentActivity activity = getActivity();
		Context context = getContext();
		if (activity != null)
		{
			activity.runOnUiThread(new ShowLoadingDialogRunnable(this));
			
			final boolean succeeded = success = NativeShell.runBinary(context, command);
			
			activity.runOnUiThread(new DismissDialogRunnable(this));
			
			if (succeeded)
			{
				SnackbarHelper.showSnackbar(context, App.contentView(activity), context.getString(R.string.snackbar_action_success));
				// Flipped only after a successful command, so each success changes the stored
				// value.
				boolean adKey = settingsStore.getBoolean("view_video_ad_2");
				settingsStore.putBoolean("view_video_ad_2", !adKey);
			}
			else
			{
				SnackbarHelper.showSnackbar(context, App.contentView(activity), context.getString(R.string.snackbar_action_failure));
			}
		}
		else
		{
			// Detached: there is no view to show the failure in, and a null view shows nothing.
			SnackbarHelper.showSnackbar(context, null, null);
		}
	}
}
