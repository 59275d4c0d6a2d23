/*
 * Robolectric tests of launch and exit: PreviewActivity with a connection goes on to
 * SplashScreenActivity and then MainActivity, and without one it shows an alert whose try-again
 * button checks again. On the main screen, back first returns to the feed tab, and a second back
 * within 2.5 seconds opens an exit dialog that leads to ExitActivity.
 */
package com.example.facebookswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.example.facebookswipe.ui.ExitActivity;
import com.example.facebookswipe.ui.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndExitTest {
    /**
     * Every test starts with res_ads true; the exit test then clears it itself before building
     * MainActivity.
     */
    @Before
    public void online() {
        PreviewActivity.res_ads = true;
    }

    @Test
    public void onlineLaunchFetchesTheAdConfigurationThenReachesTheMainScreen() throws Exception {
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        // Exactly one dialog shows during the fetch; preview.dialog is later checked to be hidden.
        assertTrue(ShadowDialog.getShownDialogs().size() == 1);
        Intent next = StartApp.nextStarted(preview);
        // The fetch clears res_ads.
        assertFalse(PreviewActivity.res_ads);
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(preview.isFinishing());
        assertFalse(preview.dialog.isShowing());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), StartApp.nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineLaunchAlertsAndTryAgainGoesOnOnceConnected() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi-only device: no mobile NetworkInfo at all.
        NetworkInfo up = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Mobile info is null here; the offline check must cope with that and still raise the
        // alert.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Check Your Internet Connection",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Only the alert shows; preview.dialog is not showing.
        assertFalse(preview.dialog.isShowing());

        // Try again while still offline raises a fresh alert once the main looper runs.
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != alert && again.isShowing());

        // With Wi-Fi connected, the next try goes straight on to the splash screen.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, up);
        again.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(SplashScreenActivity.class.getName(), StartApp.nextStarted(preview).getComponent().getClassName());
    }

    @Test
    public void secondBackWithinTwoAndAHalfSecondsAsksToExit() {
        // Overrides the online default so MainActivity is built as it is after launch.
        PreviewActivity.res_ads = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The permission request that onCreate makes.
        shadowOf(main).getNextStartedActivity();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Back away from the feed only returns to page 0 and resets the header.
        pager.setCurrentItem(2);
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("News Feed", main.tvHeader.getText().toString());
        // 2600 ms is past the 2500 ms window, so this back counts as a first press and shows no
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        main.onBackPressed();
        assertNull(exitDialog());

        // A second back within the window opens the exit dialog; No dismisses it without finishing
        // or starting anything.
        main.onBackPressed();
        exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Yes starts ExitActivity, which finishes as soon as it is created.
        main.onBackPressed();
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).setup().get().isFinishing());
    }

    /**
     * Returns the latest dialog only if it is a showing AlertDialog titled Exit!, else null, so
     * other dialogs are not mistaken for it.
     */
    private static AlertDialog exitDialog() {
        Object latest = ShadowDialog.getLatestDialog();
        if (!(latest instanceof AlertDialog) || !((AlertDialog) latest).isShowing()) {
            return null;
        }
        AlertDialog dialog = (AlertDialog) latest;
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return "Exit!".contentEquals(title.getText()) ? dialog : null;
    }
}
