/*
 * Passes "-disableMIUITweaks" to TweaksFragment.runCommand. MainPreferenceListener starts it on a
 * new Thread when the MIUI switch reads false.
 */
package app.settings;

public final class DisableMiuiTweaksRunnable implements Runnable
{
	public final TweaksFragment fragment;
	
	public DisableMiuiTweaksRunnable(TweaksFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void run()
	{
		fragment.runCommand("-disableMIUITweaks");
	}
}
