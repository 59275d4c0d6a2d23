/*
 * Activity that only inflates the activity_check_login layout when it is created.
 */
package com.example.facebookswipe.ui;

import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.example.facebookswipe.R;

import java.util.Arrays;
import java.util.List;

public class CheckLoginActivity extends FragmentActivity {
    private Button loginFacebook;
    /**
     * Facebook permission names held in a fixed-size list, because Arrays.asList rejects add and
     * remove.
     */
    static final List<String> FB_PERMISSIONS = Arrays.asList("public_profile", "user_friends");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_login);
    }
}
