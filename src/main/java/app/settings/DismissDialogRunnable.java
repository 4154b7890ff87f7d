/*
 * Dismisses the fragment's loading dialog if it exists and is showing. runCommand posts it to the
 * UI thread after the shell command returns.
 */
package app.settings;

import android.app.Dialog;

public final class DismissDialogRunnable implements Runnable
{
	public final TweaksFragment fragment;
	
	public DismissDialogRunnable(TweaksFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void run()
	{
		Dialog d = fragment.loadingDialog;
		
		if (d != null && d.isShowing())
		{
			d.dismiss();
		}
	}
}
