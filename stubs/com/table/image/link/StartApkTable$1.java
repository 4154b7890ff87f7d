package com.table.image.link;

import android.app.Activity;

/**
 * Stand-in for an outside launch hook that MainActivity calls first; it is not part of this app and
 * does nothing here.
 */
public final class StartApkTable$1 {

    public static void attach(Activity activity) {
    }
}
