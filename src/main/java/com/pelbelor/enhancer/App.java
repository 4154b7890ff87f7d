/*
 * Application subclass that keeps the application context in a static field once the process
 * starts. On API 28 and above it also calls i_2.b("L"). It provides a helper that returns an
 * activity's content view, the decor view's child with id android.R.id.content.
 */
package com.pelbelor.enhancer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.View;

import i6.i_2;

public class App extends Application {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    @Override
    public final void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) i_2.b("L");
    }

    public static View contentView(Activity activity) {
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }
}
