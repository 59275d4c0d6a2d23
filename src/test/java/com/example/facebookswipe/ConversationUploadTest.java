package com.example.facebookswipe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.example.facebookswipe.freagment.NotThemeFragment;
import com.example.facebookswipe.ui.ConversationActivity;
import com.example.facebookswipe.widget.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationUploadTest {
    @Test
    public void headerIconsOpenConversationScreensThatShowThePageOfTheirAction() {
        PreviewActivity.res_ads = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity();
        main.imgConversation.performClick();
        assertEquals("action_conversation", shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.imgSearch).performClick();
        assertEquals("action_search", shadowOf(main).getNextStartedActivity().getAction());

        String[][] cases = {
                {"action_conversation", "Messages", "Data", Constants.LINK_CONVERSATION},
                {"action_search", "Search", "SearchFragment2", Constants.LINK_SEARCH},
                {"action_check_in", "Check In", "CheckInNotThemeFragment", "https://m.facebook.com/?pageload=composer_checkin"},
                {"action_update_status", "Update Status", "UpdateStatusFragment2", "https://m.facebook.com/?pageload=composer"},
                {"action_upload_image", "Upload Photo", "UploadPhotoNotThemeFragment", "https://m.facebook.com/?pageload=composer_photo"},
        };
        for (String[] c : cases) {
            ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class,
                    new Intent(main, ConversationActivity.class).setAction(c[0])).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[1], ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
            NotThemeFragment page = (NotThemeFragment) screen.getSupportFragmentManager()
                    .findFragmentById(R.id.framelayoutconversation);
            assertEquals(c[2], page.getClass().getSimpleName());
            assertEquals(c[3], shadowOf(MainScreenTest.webView(page)).getLastLoadedUrl());
        }

        ConversationActivity none = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        assertNull(none.getSupportFragmentManager().findFragmentById(R.id.framelayoutconversation));
        ((Toolbar) none.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        assertTrue(none.isFinishing());
    }

    @Test
    public void thePageFileInputGetsThePickedImageOrAnEmptySelection() {
        QuickUploadData upload = Robolectric.buildActivity(QuickUploadData.class).setup().get();
        WebView webView = upload.findViewById(R.id.webView1);
        List<Uri[]> received = new ArrayList<>();

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, received::add, null);
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", picker.getType());
        Uri image = Uri.parse("content://media/external/images/1");
        upload.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[] {image}, received.get(0));

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, received::add, null);
        upload.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[0], received.get(1));
    }
}
