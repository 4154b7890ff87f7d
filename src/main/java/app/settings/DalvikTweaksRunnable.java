/*
 * Passes "-dalvikTweaks" to TweaksFragment.runCommand. It is started on its own Thread, so the
 * blocking command runs off the UI thread.
 */
package app.settings;

public final class DalvikTweaksRunnable implements Runnable
{
	public final TweaksFragment fragment;
	
	public DalvikTweaksRunnable(TweaksFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void run()
	{
		fragment.runCommand("-dalvikTweaks");
	}
}
