/*
 * Shows the splash layout, then after one second starts MainActivity and finishes itself.
 */
package com.example.facebookswipe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.example.facebookswipe.MainActivity;
import com.example.facebookswipe.R;

/**
 * Shows the splash layout for a moment, then opens the main screen.
 */
public class SplashScreenActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The Handler binds to the main looper, so the Runnable runs on the UI thread after 1000
        // ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                // Finishing keeps back from returning to the splash.
                finish();
            }
        }, 1000);
    }
}
