/*
 * Lazily creates a single PackageHelper bound to the application context, or to the given context
 * when it has none. Later calls return that same helper whatever context they pass. Both the
 * creation and the read happen while holding the INSTANCE lock.
 */
package util.parcel;

import android.content.Context;

/**
 * Holds a shared {@link PackageHelper} created from the application context.
 */
public final class PackageHelperProvider {

    public PackageHelper helper = null;
    public static PackageHelperProvider INSTANCE = new PackageHelperProvider();

    public static PackageHelper getHelper(Context context) {
        PackageHelperProvider provider = INSTANCE;
        PackageHelper result;
        synchronized (provider) {
            if (provider.helper == null) {
                Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                provider.helper = new PackageHelper(applicationContext);
            }
            result = provider.helper;
        }
        return result;
    }
}
