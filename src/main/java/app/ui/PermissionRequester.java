package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;

import base.BaseActivity;
import content.ContextHelper;
import contract.RequestPermissionContract;

public final class PermissionRequester {

    /**
     * Launches the request only when the permission is missing, so the callback never runs for a
     * granted one.
     */
    public static void requestPermission(BaseActivity activity, Context context, String permission) {
        if (ContextHelper.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            RequestPermissionContract contract = new RequestPermissionContract();

            PermissionCallback callback = new PermissionCallback(context, permission);

            // Each call registers under a new key taken from the counter, so repeated requests
            // never share a registration.
            activity.activityResultRegistry.register(
                    "activity_rq#" + activity.nextLocalRequestCode.getAndIncrement(),
                    activity,
                    contract,
                    callback)
                    .launch(permission);
        }
    }
}
