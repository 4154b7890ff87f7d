/*
 * For mode 1, shows a share-failure snackbar in the fragment's activity; any other mode does
 * nothing. It touches views, so it must run on the UI thread.
 */
package dispatch;

import com.pelbelor.enhancer.App;
import com.pelbelor.enhancer.R;

import app.settings.FabActionListener;
import app.ui.SnackbarHelper;

/**
 * Posted by FabActionListener to the UI thread. Mode 1: there was no log file to share.
 */
public final class UiRunnable implements Runnable
{
	public final FabActionListener listener;
	
	public final int mode;
	
	public UiRunnable(FabActionListener listener, int mode)
	{
		this.listener = listener;
		this.mode = mode;
	}
	
	@Override
	public final void run()
	{
		if (mode == 1)
		{
			SnackbarHelper.showSnackbar(listener.fragment.getContext(), App.contentView(listener.fragment.getActivity()), listener.fragment.getContext().getString(R.string.snackbar_share_log_failure));
		}
	}
}
