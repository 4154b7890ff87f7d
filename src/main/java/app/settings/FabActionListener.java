/*
 * Reacts to changes of the "share_fab" and "delete_fab" preference keys by sharing or resetting
 * log.txt in the app's files directory; any other key is ignored. Sharing turns the file into a
 * FileProvider content URI and starts an ACTION_SEND chooser for plain text, and any exception
 * there shows the generic failure snackbar. Deleting calls ParcelHelper.resetLogFile and reports
 * success, or reports failure when the file was absent. Every result snackbar is posted through
 * runOnUiThread. LogFragment registers one instance and removes it in onDestroy.
 */
package app.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import dispatch.UiRunnable;
import util.parcel.ParcelHelper;

public final class FabActionListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public final LogFragment fragment;
	
	public FabActionListener(LogFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences preferences, String key)
	{
		if (key.equals("share_fab"))
		{
			File file = new File(fragment.getActivity().getFilesDir(), "log.txt");
			
			if (file.exists())
			{
				try
				{
					// getUriForFile throws when the authority or file path does not match the
					// configured provider; the catch below then shows the failure snackbar.
					Uri path = FileProvider.getUriForFile(fragment.getActivity(), "com.pelbelor.enhancer.provider", file);
					
					Intent shareLogIntent = new Intent(Intent.ACTION_SEND).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra(Intent.EXTRA_STREAM, path);
					shareLogIntent.setType("text/plain").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					fragment.startActivity(shareLogIntent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					fragment.getActivity().runOnUiThread(new FailureSnackbarRunnable(this));
				}
			}
			else
			{
				fragment.getActivity().runOnUiThread(new UiRunnable(this, 1));
			}
		}
		else if (key.equals("delete_fab"))
		{
			File file = new File(fragment.getActivity().getFilesDir(), "log.txt");
			
			if (file.exists())
			{
				// The existence check runs first, so a missing file reports failure and does not
				// reach the reset.
				ParcelHelper.resetLogFile(fragment.getContext());
				
				fragment.getActivity().runOnUiThread(new DeleteSuccessSnackbarRunnable(this));
			}
			else
			{
				fragment.getActivity().runOnUiThread(new DeleteFailureSnackbarRunnable(this));
			}
		}
	}
}
