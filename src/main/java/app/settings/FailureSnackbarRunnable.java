package app.settings;

import com.pelbelor.enhancer.App;
import com.pelbelor.enhancer.R;

import app.ui.SnackbarHelper;

/**
 * Posted by FabActionListener to the UI thread when sharing the log throws.
 */
public final class FailureSnackbarRunnable implements Runnable
{
	public final FabActionListener listener;
	
	public FailureSnackbarRunnable(FabActionListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public final void run()
	{
		SnackbarHelper.showSnackbar(listener.fragment.getContext(), App.contentView(listener.fragment.getActivity()), listener.fragment.getContext().getString(R.string.snackbar_action_failure));
	}
}
