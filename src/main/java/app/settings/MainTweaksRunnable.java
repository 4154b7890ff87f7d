/*
 * Passes "-mainTweaks" to TweaksFragment.runCommand. The fragment starts it on its own Thread when
 * the main tweaks row is clicked.
 */
package app.settings;

public final class MainTweaksRunnable implements Runnable
{
	public final TweaksFragment fragment;
	
	public MainTweaksRunnable(TweaksFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void run()
	{
		fragment.runCommand("-mainTweaks");
	}
}
