/*
 * Runs a tweak command off the UI thread: mode 1 runs "-memoryTweaks", and other modes do nothing.
 */
package tweaks;

import app.settings.TweaksFragment;

/**
 * Started on its own thread by MainPreferenceListener. Mode 1: the memory tweaks.
 */
public final class TweakRunnable implements Runnable
{
	public final TweaksFragment fragment;
	
	public final int mode;
	
	public TweakRunnable(TweaksFragment fragment, int mode)
	{
		this.fragment = fragment;
		this.mode = mode;
	}
	
	@Override
	public final void run()
	{
		if (mode == 1)
		{
			fragment.runCommand("-memoryTweaks");
		}
	}
}
