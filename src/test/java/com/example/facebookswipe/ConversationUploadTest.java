/*
 * Robolectric tests for the secondary screens: the main screen's header icons start
 * ConversationActivity with an action, and each action shows a titled toolbar and one page
 * fragment whose link and post-load URL are checked. QuickUploadData's file chooser hands the page
 * a picked image, an empty selection or, before API 21, a camera photo.
 */
package com.example.facebookswipe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.example.facebookswipe.freagment.NotThemeFragment;
import com.example.facebookswipe.ui.ConversationActivity;
import com.example.facebookswipe.widget.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationUploadTest {
    @Test
    public void headerIconsOpenConversationScreensThatShowThePageOfTheirAction() {
        // Launch leaves res_ads false, as LaunchAndExitTest shows, so the main screen is built in
        // that state.
        PreviewActivity.res_ads = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the permission request made in onCreate, so the next started activity is the
        // click's.
        shadowOf(main).getNextStartedActivity();
        main.imgConversation.performClick();
        assertEquals("action_conversation", shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.imgSearch).performClick();
        assertEquals("action_search", shadowOf(main).getNextStartedActivity().getAction());

        // Columns: intent action, toolbar title, page fragment class, link first loaded, and a
        // piece of the URL loaded once the page finishes.
        String[][] cases = {
                {"action_conversation", "Messages", "Data", Constants.LINK_CONVERSATION, "view_overview"},
                {"action_search", "Search", "SearchFragment2", Constants.LINK_SEARCH, "addStyleString"},
                {"action_check_in", "Check In", "CheckInNotThemeFragment", "https://m.facebook.com/?pageload=composer_checkin", "view_location"},
                {"action_update_status", "Update Status", "UpdateStatusFragment2", "https://m.facebook.com/?pageload=composer", "view_overview"},
                {"action_upload_image", "Upload Photo", "UploadPhotoNotThemeFragment", "https://m.facebook.com/?pageload=composer_photo", "view_photo"},
        };
        for (String[] c : cases) {
            // Each case builds a fresh ConversationActivity from an intent carrying only the
            // action.
            ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class,
                    new Intent(main, ConversationActivity.class).setAction(c[0])).setup().get();
            // Runs pending main-looper work before the toolbar and fragment are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[1], ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
            NotThemeFragment page = (NotThemeFragment) screen.getSupportFragmentManager()
                    .findFragmentById(R.id.framelayoutconversation);
            assertEquals(c[2], page.getClass().getSimpleName());
            WebView webView = MainScreenTest.webView(page);
            assertEquals(c[3], shadowOf(webView).getLastLoadedUrl());
            // Once loaded, a composer page clicks the button of its own composer.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, c[3]);
            assertTrue(shadowOf(webView).getLastLoadedUrl().contains(c[4]));
        }

        // Without an action no page fragment is added; the toolbar's first child, when clicked,
        // finishes the screen.
        ConversationActivity none = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        assertNull(none.getSupportFragmentManager().findFragmentById(R.id.framelayoutconversation));
        ((Toolbar) none.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        assertTrue(none.isFinishing());
    }

    @Test
    public void thePageFileInputGetsThePickedImageOrAnEmptySelection() {
        // Page file inputs go through onShowFileChooser; received collects every array passed to
        // the callback, in order.
        QuickUploadData upload = Robolectric.buildActivity(QuickUploadData.class).setup().get();
        WebView webView = upload.findViewById(R.id.webView1);
        List<Uri[]> received = new ArrayList<>();

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, received::add, null);
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", picker.getType());
        Uri image = Uri.parse("content://media/external/images/1");
        // Request code 1 with RESULT_OK and data returns a one-element array holding the data URI.
        upload.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[] {image}, received.get(0));

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, received::add, null);
        // A cancel must still answer the callback, and with an empty array, not null.
        upload.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[0], received.get(1));
        // A link without a host stays in the page.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:me@example.com"));
    }

    @Test
    public void beforeApi21ThePageGetsThePickedImageOrTheCameraPhoto() throws Exception {
        QuickUploadData upload = Robolectric.buildActivity(QuickUploadData.class).setup().get();
        WebView webView = upload.findViewById(R.id.webView1);
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        Method openFileChooser = client.getClass().getMethod("openFileChooser", ValueCallback.class, String.class);
        openFileChooser.setAccessible(true);
        List<Uri> received = new ArrayList<>();
        Uri image = Uri.parse("content://media/external/images/1");
        // SDK_INT is set to 19 for the calls and restored in finally, so later tests in the same
        // process see the real value.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            // First call: a gallery pick, RESULT_OK with data, yields the data URI.
            openFileChooser.invoke(client, (ValueCallback<Uri>) received::add, "");
            upload.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(image));
            // Second call: RESULT_OK with no data counts as a camera shot, yielding the
            // EXTRA_OUTPUT URI of the camera intent listed first among the chooser's initial
            // intents.
            openFileChooser.invoke(client, (ValueCallback<Uri>) received::add, "");
            Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
            Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
            upload.onActivityResult(1, Activity.RESULT_OK, null);
            assertEquals(Arrays.asList(image, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), received);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
