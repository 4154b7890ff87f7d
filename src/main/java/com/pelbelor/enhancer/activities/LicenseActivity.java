/*
 * Copies a boolean extra from the launching intent into the default shared preferences under the
 * same key. It then starts a MainActivity in another package by its explicit class name and
 * finishes without showing anything.
 */
package com.pelbelor.enhancer.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import base.BaseActivity;

public class LicenseActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences licenseHelper =
                PreferenceManager.getDefaultSharedPreferences(this);

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, false is stored, so every launch with an intent overwrites
            // the flag.
            boolean hasLicensed = intent.getBooleanExtra("MlkKylaSxP", false);
            SharedPreferences.Editor editor = licenseHelper.edit();
            editor.putBoolean("MlkKylaSxP", hasLicensed);
            // apply writes asynchronously, so starting the next activity and finishing do not wait
            // for the disk write.
            editor.apply();
            Intent donateIntent = new Intent();
            donateIntent.setClassName("com.pelbelor.donate", "com.pelbelor.donate.activities.MainActivity");
            startActivity(donateIntent);
        }
        // Runs whether or not an intent was present, so the activity always closes at once.
        finish();
    }
}
