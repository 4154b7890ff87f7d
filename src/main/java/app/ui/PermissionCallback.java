/*
 * Handles a permission request result by checking the permission again rather than trusting the
 * returned flag. When it is still not granted, it shows a long toast through the application
 * context.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import com.pelbelor.enhancer.App;

public final class PermissionCallback implements ActivityResultCallback<Boolean> {

    public final Context context;
    public final String permission;

    public PermissionCallback(Context context, String permission) {
        this.context = context;
        this.permission = permission;
    }

    @Override
    public final void onActivityResult(Boolean o) {
        final Context context = this.context;
        final String permission = this.permission;

        // The Boolean from the launcher is ignored, and this live check decides instead; the flag
        // is true whenever the permission is not granted.
        boolean shouldShowRequestPermissionRationale = ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;

        if (shouldShowRequestPermissionRationale) {
            SnackbarHelper.showToast(App.appContext, "Permission not granted, functionality of the app may be affected");
        }
    }
}
