/*
 * Wraps package manager lookups for one stored context, fetching application info, labels and
 * package info anew on every call. A lookup of an unknown package name throws
 * PackageManager.NameNotFoundException. isCallerInstantApp answers for the process on the other
 * side of the current binder call.
 */
package util.parcel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

/**
 * Wraps {@link PackageManager} queries for a {@link Context}.
 */
public final class PackageHelper {

    public final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public final ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
    public final CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = this.context.getPackageManager();
        // The label is resolved from application info fetched with flags 0.
        return packageManager.getApplicationLabel(this.context.getPackageManager().getApplicationInfo(packageName, 0));
    }
    public final PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
    public final boolean isCallerInstantApp() {
        final int uid = Binder.getCallingUid();

        // Outside a binder transaction the calling uid is this process's own uid, so that case
        // also takes this branch and uses ParcelHelper's cached check.
        if (uid == android.os.Process.myUid()) {
            return ParcelHelper.isInstantApp(context);
        }
        final String packageName = context.getPackageManager().getNameForUid(uid);
        // getNameForUid returns null for a uid with no package, and that caller counts as not an
        // instant app.
        if (packageName != null) {
            return context.getPackageManager().isInstantApp(packageName);
        }
        return false;
    }
}
