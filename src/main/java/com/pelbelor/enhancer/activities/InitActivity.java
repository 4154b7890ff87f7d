package com.pelbelor.enhancer.activities;

import android.content.Intent;
import android.os.Bundle;

import f.e_2;

import java.util.concurrent.ExecutorService;

import shell.b_2;

public class InitActivity extends e_2 {

    static {
        ExecutorService executor = b_2.a;
        m5.a_2 config = new m5.a_2();
        config.a = 3600L;
        b_2.e(config);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m5.d_2.a();

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
