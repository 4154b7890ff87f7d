/*
 * Runs on the UI thread. It closes the loading dialog if it is already showing, then gives it a
 * transparent window and the progress layout, makes it non-cancelable, and shows it.
 * DismissDialogRunnable closes it later.
 */
package app.settings;

import android.app.Dialog;

import com.pelbelor.enhancer.R;

public final class ShowLoadingDialogRunnable implements Runnable
{
	public final TweaksFragment fragment;
	
	public ShowLoadingDialogRunnable(TweaksFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void run()
	{
		Dialog d = fragment.loadingDialog;
		
		// Dismissing first means a dialog left open by an earlier command is closed before it is
		// set up and shown again.
		if (d != null && d.isShowing())
		{
			d.dismiss();
		}
		
		d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		d.setContentView(R.layout.loading_pb_dialog);
		// Back presses and outside touches cannot close it, so it stays up until runCommand posts
		// the dismiss.
		d.setCancelable(false);
		d.show();
	}
}
