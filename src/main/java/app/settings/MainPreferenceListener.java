/*
 * Starts a background thread when either the MIUI tweaks switch or the memory tweaks switch
 * changes. The enable or disable runnable is chosen by the switch's stored value, read back
 * through settingsStore. Any other key returns before a thread is created. The MIUI runnables and
 * the memory-disable runnable end in TweaksFragment.runCommand, which blocks, so the work is kept
 * off the UI thread.
 */
package app.settings;

import android.content.SharedPreferences;

import com.pelbelor.enhancer.R;

import tweaks.TweakRunnable;

public final class MainPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public final TweaksFragment fragment;
	
	public MainPreferenceListener(TweaksFragment fragment)
	{	
		this.fragment = fragment;
	}
	
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences preferences, String key)
	{
		Thread thread = null;
		
		if (key.equals(fragment.getString(R.string.pref_enable_disable_miui_tweaks)))
		{
			thread = fragment.settingsStore.getBoolean(fragment.getString(R.string.pref_enable_disable_miui_tweaks)) ? new Thread(new MiuiTweaksRunnable(fragment)) : new Thread(new DisableMiuiTweaksRunnable(fragment));
		}
		else if (key.equals(fragment.getString(R.string.pref_enable_disable_memory_tweaks)))
		{
			thread = fragment.settingsStore.getBoolean(fragment.getString(R.string.pref_enable_disable_memory_tweaks)) ? new Thread(new TweakRunnable(fragment, 1)) : new Thread(new DisableMemoryTweaksRunnable(fragment));
		}
		else
		{
			// Other keys leave thread null, so the method returns here before start is reached.
			return;
		}
		thread.start();
	}
}
