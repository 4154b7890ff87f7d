/*
 * Launch step that sets the main shell config and initializes CacheManager. It then starts
 * MainActivity and finishes, so it does not stay on the back stack.
 */
package com.pelbelor.enhancer.activities;

import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

import shell.Shell;

public class InitActivity extends BaseActivity {

    static {
        // The static block runs once, when the class is loaded, so the config with a 3600 timeout
        // is in place before the shell is first used.
        core.CacheSettings config = new core.CacheSettings();
        config.timeout = 3600L;
        Shell.setMainShellConfig(config);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        core.CacheManager.initialize();

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
