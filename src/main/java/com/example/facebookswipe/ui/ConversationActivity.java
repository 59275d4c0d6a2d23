/*
 * Hosts one of five full-screen pages, chosen by the action string of the launching intent.
 * onCreate applies the saved theme before inflating the layout and sets up the toolbar. It then
 * passes the intent to showPageForAction, which sets the toolbar title and calls the matching
 * replace method. Each replace method swaps a new fragment into the framelayoutconversation
 * container, so only one page is shown at a time. Both the toolbar's navigation icon and the back
 * key finish the activity.
 */
package com.example.facebookswipe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.facebookswipe.R;
import com.example.facebookswipe.freagment.CheckInNotThemeFragment;
import com.example.facebookswipe.freagment.Data;
import com.example.facebookswipe.freagment.SearchFragment2;
import com.example.facebookswipe.freagment.UpdateStatusFragment2;
import com.example.facebookswipe.freagment.UploadPhotoNotThemeFragment;
import com.example.facebookswipe.utils.MethodUtils;
import com.example.facebookswipe.utils.SharePreferencessLoader;

public class ConversationActivity extends FragmentActivity {


    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Has to come before setContentView, since window features cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated views pick up its
        // attributes; the index comes from the saved preference, which defaults to 3.
        MethodUtils.setSettingsThemeAndLayout(this, SharePreferencessLoader.getInstance().getKeyTheme());
        setContentView(R.layout.activity_conversation);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs only after the toolbar field is assigned, because showPageForAction sets its title.
        showPageForAction(getIntent());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The action is matched exactly and case-sensitively. An action outside the five leaves the
     * container empty and the toolbar untitled. A null action returns without finishing, while a
     * null intent finishes the activity.
     */
    public void showPageForAction(Intent intent) {
        if (intent != null) {

            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("action_conversation")) {
                toolbar.setTitle("Messages");
                replaceFragmentConversationMiniface();
            } else if (intent.getAction().equals("action_search")) {
                toolbar.setTitle("Search");
                replaceFragmentSearchMiniface();
            } else if (intent.getAction().equals("action_check_in")) {
                toolbar.setTitle("Check In");
                replaceFragmentCheckInMiniface();
            } else if (intent.getAction().equals("action_update_status")) {
                toolbar.setTitle("Update Status");
                replaceFragmentUpdateStatusMiniface();
            } else if (intent.getAction().equals("action_upload_image")) {
                toolbar.setTitle("Upload Photo");
                replaceFragmentUploadPhotoMiniface();
            }

        } else finish();
    }

    /**
     * Each replace method builds a new fragment instance and commits a replace without adding it
     * to the back stack. The commit is scheduled rather than run at once.
     */
    public void replaceFragmentCheckInMiniface() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragmentB = new CheckInNotThemeFragment();
        fragmentTransaction.replace(R.id.framelayoutconversation, fragmentB);
        fragmentTransaction.commit();

    }

    public void replaceFragmentUpdateStatusMiniface() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragmentB = new UpdateStatusFragment2();
        fragmentTransaction.replace(R.id.framelayoutconversation, fragmentB);
        fragmentTransaction.commit();
    }

    public void replaceFragmentSearchMiniface() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragmentB = new SearchFragment2();
        fragmentTransaction.replace(R.id.framelayoutconversation, fragmentB);
        fragmentTransaction.commit();
    }

    public void replaceFragmentConversationMiniface() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragmentB = new Data();
        fragmentTransaction.replace(R.id.framelayoutconversation, fragmentB);
        fragmentTransaction.commit();
    }

    public void replaceFragmentUploadPhotoMiniface() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragmentB = new UploadPhotoNotThemeFragment();
        fragmentTransaction.replace(R.id.framelayoutconversation, fragmentB);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly rather than letting the default back handling pop fragments first.
        finish();
    }
}
