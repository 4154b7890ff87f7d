// Stand-in for an outside launch hook, not part of this app: it does nothing.
package com.table.image.link;

import android.app.Activity;

public final class StartApkTable$1 {
    public static void attach(Activity activity) {
    }
}
