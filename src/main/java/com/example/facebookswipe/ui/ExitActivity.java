package com.example.facebookswipe.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Closes the app: finishes itself and every activity below it in the task.
 */
public class ExitActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
