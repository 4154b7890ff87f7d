/*
 * Passes "-miuiTweaks" to TweaksFragment.runCommand. MainPreferenceListener starts it on a new
 * Thread when the MIUI switch reads true.
 */
package app.settings;

public final class MiuiTweaksRunnable implements Runnable
{
	public final TweaksFragment fragment;
	
	public MiuiTweaksRunnable(TweaksFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void run()
	{
		fragment.runCommand("-miuiTweaks");
	}
}
