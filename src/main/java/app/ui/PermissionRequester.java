/*
 * Requests a runtime permission only when it is not yet granted, by registering a one-off launcher
 * with a PermissionCallback on the activity's result registry and launching it at once.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import base.BaseActivity;

public final class PermissionRequester {

    public static void requestPermission(BaseActivity activity, Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();

            PermissionCallback callback = new PermissionCallback(context, permission);

            // Each call bumps the counter, so every registration gets its own key (counter 3 gives
            // "activity_rq#3"). Registering with the activity as lifecycle owner must happen
            // before it reaches the started state.
            activity.activityResultRegistry.register(
                    "activity_rq#" + activity.nextLocalRequestCode.getAndIncrement(),
                    activity,
                    contract,
                    callback)
                    .launch(permission);
        }
    }
}
