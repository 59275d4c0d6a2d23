/*
 * Robolectric tests of the background service the app starts, the notification page, MyWebClient's
 * link handling, the login check screen and ConnectionDetector. The service test follows one path:
 * the started service intent, the service's foreground notification, that notification's content
 * intent, and finally the page NotificationActivity loads from its "notiLink" extra.
 * `loadedNotificationLink` builds NotificationActivity with a given link and returns the URL its
 * WebView last loaded, or null when nothing was loaded.
 */
package com.example.facebookswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.facebookswipe.services.BroadcastService;
import com.example.facebookswipe.ui.CheckLoginActivity;
import com.example.facebookswipe.ui.NotificationActivity;
import com.example.facebookswipe.utils.ConnectionDetector;
import com.example.facebookswipe.widget.Constants;
import com.example.facebookswipe.widget.MyWebClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class ServiceAndScreensTest {
    /**
     * Robolectric creates this application before each test, so the service the app starts at
     * launch is already recorded on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private String loadedNotificationLink(String link) {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class).putExtra("notiLink", link)).setup().get();
        WebView webView = screen.findViewById(R.id.wvNoti);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void theAppStartsTheServiceInTheForegroundAndItsNotificationOpensTheNotificationsPage() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BroadcastService.class.getName(), started.getComponent().getClassName());
        // Runs onCreate, then onStartCommand with flags 0 and start id 1, as the system would for
        // a first start.
        BroadcastService service = Robolectric.buildService(BroadcastService.class, started).create().startCommand(0, 1).get();
        ShadowService shadow = shadowOf(service);
        Notification notification = shadow.getLastForegroundNotification();
        assertFalse(shadow.isForegroundStopped());
        // FLAG_ONGOING_EVENT must be set in the notification's flags bit field.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // The saved intent is what a tap on the notification would start.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Constants.LINK_NEW_NOTIFICATIONS, open.getStringExtra("notiLink"));
        assertEquals(Constants.LINK_NEW_NOTIFICATIONS, loadedNotificationLink(open.getStringExtra("notiLink")));
    }

    @Test
    public void notificationPageLoadsOnlyTheSiteLinksAndKeepsTheirLinksInside() {
        assertEquals("https://www.messenger.com/t/1", loadedNotificationLink("https://www.messenger.com/t/1"));
        // A URL on another host is not loaded, even though its path contains the site's name.
        assertNull(loadedNotificationLink("https://example.org/facebook.com"));
        WebView webView = new WebView(app);
        // A return of true means the client handled the URL itself by loading it into the same
        // WebView, which the next line checks.
        assertTrue(new MyWebClient().shouldOverrideUrlLoading(webView, "https://m.facebook.com/home"));
        assertEquals("https://m.facebook.com/home", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loginCheckScreenOpensWithItsLayout() {
        CheckLoginActivity screen = Robolectric.buildActivity(CheckLoginActivity.class).setup().get();
        // The content root holds exactly one child: the layout the screen inflated.
        assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void networkCheckFollowsTheActiveNetwork() {
        ConnectionDetector detector = new ConnectionDetector(app);
        // Robolectric's default active network counts as connected; setting it to null makes the
        // check false.
        assertTrue(detector.isConnectingToInternet());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(detector.isConnectingToInternet());
    }
}
