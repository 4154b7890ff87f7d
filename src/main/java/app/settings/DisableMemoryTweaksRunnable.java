/*
 * Passes "-disableMemoryTweaks" to TweaksFragment.runCommand. MainPreferenceListener starts it on
 * a new Thread when the memory switch reads false.
 */
package app.settings;

public final class DisableMemoryTweaksRunnable implements Runnable
{
	public final TweaksFragment fragment;
	
	public DisableMemoryTweaksRunnable(TweaksFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void run()
	{
		fragment.runCommand("-disableMemoryTweaks");
	}
}
