/*
 * Robolectric tests of MainActivity's main screen: four tabs with their pages, the header text and
 * tint of the selected tab, and pull-to-refresh reloading the page. They also cover badge counts
 * pushed by page scripts through INTERFACE, and the notifications badge set from a hidden
 * WebView's HTML through HtmlViewer and ReadHTML. Each test builds MainActivity afresh in open and
 * drains the main looper first.
 */
package com.example.facebookswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.facebookswipe.freagment.MoreFaceFragment2;
import com.example.facebookswipe.freagment.NewsFeedFragment2;
import com.example.facebookswipe.freagment.NotThemeFragment;
import com.example.facebookswipe.utils.CustomWebViewClient;
import com.example.facebookswipe.utils.ReadHTML;
import com.example.facebookswipe.widget.Constants;
import com.example.facebookswipe.widget.CustomBragView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void open() {
        // Launch leaves res_ads false, so the screen is built as after a normal start.
        PreviewActivity.res_ads = false;
        // The refresh circle's animation ends only in a real draw, the host's part.
        if (ShadowView.useRealGraphics()) {
            ShadowView.setUseRealDrawTraversals(true);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tab badges live in each tab's custom view, as FragmentViewPagerAdapter.getTabView builds it.
     */
    private CustomBragView badge(int tab) {
        return main.tabLayout.getTabAt(tab).getCustomView().findViewById(R.id.imgTab);
    }

    /**
     * A count counts as shown only when tvCount is visible and holds exactly that text.
     */
    private static boolean shows(CustomBragView view, String count) {
        TextView tvCount = view.findViewById(R.id.tvCount);
        return tvCount.getVisibility() == View.VISIBLE && count.equals(tvCount.getText().toString());
    }

    /**
     * Pages are read through MainActivity.getActiveFragment, indexed as the ViewPager's pages.
     */
    private NotThemeFragment page(int index) {
        return (NotThemeFragment) main.getActiveFragment(main.findViewById(R.id.viewpager), index);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabsLoadTheirLinksAndTheSelectedTabSetsHeaderAndTint() throws Exception {
        assertEquals(4, main.tabLayout.getTabCount());
        assertEquals("News Feed", main.tvHeader.getText().toString());
        NotThemeFragment feed = page(0);
        assertTrue(feed instanceof NewsFeedFragment2);
        ShadowWebView web = shadowOf(webView(feed));
        assertEquals(Constants.LINK_NEW_FEEDS, web.getLastLoadedUrl());
        assertTrue(web.getWebViewClient() instanceof CustomWebViewClient);

        View pages = main.findViewById(R.id.viewpager);
        // Native graphics gives a real layout, so the pager has a size and touches land on the
        // page.
        assertTrue(pages.getHeight() > main.tabLayout.getHeight());
        // The feed is reported loaded through its client before the pull.
        web.getWebViewClient().onPageFinished(webView(feed), Constants.LINK_NEW_FEEDS);
        int[] at = new int[2];
        pages.getLocationInWindow(at);
        // The touch starts at the pager's horizontal centre, a quarter of the way down.
        float x = at[0] + pages.getWidth() / 2f;
        float y = at[1] + pages.getHeight() / 4f;
        View window = main.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves, 10 ms and 20 px apart, then a release 400 px below the start at 210 ms: a
        // long pull down that must cause exactly one reload.
        for (int step = 1; step <= 20; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, MotionEvent.ACTION_MOVE, x, y + step * 20, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(0, 210, MotionEvent.ACTION_UP, x, y + 400, 0));
        // Runs a second of main-looper time before reloads are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, web.getReloadInvocations());

        main.tabLayout.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("More", main.tvHeader.getText().toString());
        assertTrue(page(3) instanceof MoreFaceFragment2);
        assertEquals(Constants.LINK_MORE, shadowOf(webView(page(3))).getLastLoadedUrl());
        // Only the selected tab's main icon has a white SRC_ATOP filter; the other three must not.
        PorterDuffColorFilter white = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 3, white.equals(badge(i).getImgMain().getColorFilter()));
        }
    }

    @Test
    public void countsFromThePageGoOnTheirBadges() throws Exception {
        // Page 0's WebView holds the INTERFACE object that page scripts call.
        Object pageInterface = shadowOf(webView(page(0))).getJavascriptInterface("INTERFACE");
        String[] calls = {"processFeedCount", "processFriendsCount", "processNotifCount", "processMessagesCount"};
        // The page's calls come on a thread of the WebView's, not the UI thread.
        Thread page = new Thread(() -> {
            try {
                for (int i = 0; i < calls.length; i++) {
                    // Counts 3, 4, 5 and 6, from i + 3, go to feed, friends, notifications and
                    // messages in that order.
                    pageInterface.getClass().getMethod(calls[i], String.class).invoke(pageInterface, "" + (i + 3));
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        page.start();
        page.join();
        // Counts are posted to the UI thread, so the looper is drained after the thread ends.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(badge(0), "3"));
        assertTrue(shows(badge(1), "4"));
        assertTrue(shows(badge(2), "5"));
        assertTrue(shows(main.imgConversation, "6"));
    }

    /** Keeps the WebView that the app gives a HtmlViewer: the hidden notifications page. */
    @Implements(WebView.class)
    public static class ShadowHiddenWebView extends ShadowWebView {
        /**
         * Static so the test can reach the WebView that MainActivity creates during open; each new
         * HtmlViewer registration replaces it.
         */
        static WebView hidden;
        @RealObject
        private WebView realWebView;

        @Override
        @Implementation
        protected void addJavascriptInterface(Object object, String name) {
            // Keeps the normal shadow behaviour so the interface can still be looked up by name.
            super.addJavascriptInterface(object, name);
            if ("HtmlViewer".equals(name)) {
                hidden = realWebView;
            }
        }
    }

    @Test
    @Config(shadows = ShadowHiddenWebView.class)
    public void theHiddenNotificationsPageSetsTheNotificationsBadge() throws Exception {
        // Set during open, since @Config applies this shadow before MainActivity is built.
        WebView hidden = ShadowHiddenWebView.hidden;
        assertEquals(Constants.LINK_NEW_NOTIFICATIONS, shadowOf(hidden).getLastLoadedUrl());
        // Once the hidden page loads, a script URL hands its HTML to HtmlViewer.showHTML.
        shadowOf(hidden).getWebViewClient().onPageFinished(hidden, Constants.LINK_NEW_NOTIFICATIONS);
        assertTrue(shadowOf(hidden).getLastLoadedUrl().startsWith("javascript:window.HtmlViewer.showHTML("));

        // Inside the list container, two elements carry both aclb and abt, the first and the
        // third; the plain item does not, so the count is 2.
        String html = "<html><body><div class=\"_7k7 inner _1azv\">"
                + "<div class=\"item aclb abt\">a</div><div class=\"item\">b</div><div class=\"aclb abt\">c</div>"
                + "</div></body></html>";
        ((MainActivity.MyJavaScriptInterface) shadowOf(hidden).getJavascriptInterface("HtmlViewer")).showHTML(html);
        // Polls for up to about two seconds, 100 rounds of 20 ms, draining the looper each round,
        // since the count arrives later.
        for (int i = 0; i < 100 && !shows(badge(2), "2"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(badge(2), "2"));
    }

    @Test
    public void readHtmlCountsOnlyUnreadItemsInsideTheNotificationList() {
        // Only elements with aclb abt inside the _7k7 inner _1azv container count: 1 here, as the
        // outer div and the abt-only p are skipped.
        assertEquals("1", ReadHTML.getNotification("<div class=\"aclb abt\"></div>"
                + "<div class=\"_7k7 inner _1azv\"><p class=\"aclb abt\"></p><p class=\"abt\"></p></div>"));
        // A container without unread items, or unread items without a container, both give 0.
        assertEquals("0", ReadHTML.getNotification("<div class=\"_7k7 inner _1azv\"><p></p></div>"));
        assertEquals("0", ReadHTML.getNotification("<div class=\"aclb abt\"></div>"));
    }

    /**
     * Shared with ConversationUploadTest to reach a page fragment's WebView.
     */
    static WebView webView(Fragment page) {
        return page.getView().findViewById(R.id.webView);
    }
}
