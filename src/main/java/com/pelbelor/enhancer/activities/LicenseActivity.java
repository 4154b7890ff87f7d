package com.pelbelor.enhancer.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import f.e_2;

public class LicenseActivity extends e_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences licenseHelper =
                getSharedPreferences(
                        PreferenceManager.getDefaultSharedPreferencesName(this),
                        Context.MODE_PRIVATE);

        Intent intent = getIntent();
        if (intent != null) {
            boolean hasLicensed = intent.getBooleanExtra("MlkKylaSxP", false);
            SharedPreferences.Editor editor = licenseHelper.edit();
            editor.putBoolean("MlkKylaSxP", hasLicensed);
            editor.apply();
            Intent donateIntent = new Intent();
            donateIntent.setClassName("com.pelbelor.donate", "com.pelbelor.donate.activities.MainActivity");
            startActivity(donateIntent);
        }
        finish();
    }
}
