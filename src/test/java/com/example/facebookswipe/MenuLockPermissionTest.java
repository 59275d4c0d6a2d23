/*
 * Robolectric tests of MainActivity's floating menu, its pattern lock dialog and its runtime
 * permission requests. Before each test, `open` resets the static `PreviewActivity.res_ads` flag,
 * builds a fresh activity and drains the main looper, so every test starts from the same state.
 * The helpers work together: `draw` fakes finger strokes on the dialog's 3x3 `PatternLockView`,
 * `storedPassword` reads the saved pattern back from shared preferences, and `lockIcon` reports
 * which drawable the lock button shows. The permission test answers the activity's own request
 * through `onRequestPermissionsResult` and watches whether a new request follows.
 */
package com.example.facebookswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.example.facebookswipe.ui.ConversationActivity;
import com.github.clans.fab.FloatingActionButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuLockPermissionTest {
    /**
     * The order matters: the first request must match this array element by element, and the grant
     * results passed back below are read by the same index.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Rebuilt before every test, so state from one test never reaches the next.
     */
    private MainActivity main;

    @Before
    public void open() {
        // A static field keeps its value between tests in the same JVM, so it is reset before each
        // build.
        PreviewActivity.res_ads = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the work queued while the activity was created, so each test begins with an empty
        // main-thread queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean fullScreen() {
        // Advances the fake clock one second so delayed window changes from the menu run, then
        // tests the FLAG_FULLSCREEN bit of the window attributes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void menuDimsAndGoesFullScreenAndItsButtonsOpenTheirScreens() {
        // `false` opens the menu without animation, so the state changes right away.
        main.menuFAB.open(false);
        assertTrue(fullScreen());
        assertEquals(View.VISIBLE, main.viewBlur.getVisibility());
        main.menuFAB.close(false);
        assertFalse(fullScreen());
        assertEquals(View.GONE, main.viewBlur.getVisibility());

        // Discards any intent started during setup, so the loop below reads only the intents its
        // clicks start.
        shadowOf(main).getNextStartedActivity();
        // The three arrays are parallel: index i holds a button, the action its intent must carry
        // and the class it must start.
        int[] buttons = {R.id.checkinFAB, R.id.updateStatus, R.id.uploadImage};
        String[] actions = {"action_check_in", "action_update_status", "action_upload_image"};
        String[] screens = {ConversationActivity.class.getName(), ConversationActivity.class.getName(),
                QuickUploadData.class.getName()};
        for (int i = 0; i < buttons.length; i++) {
            // The menu is opened again on every pass because each click closes it and hides the
            // blur view, as the last assertion in the loop checks.
            main.menuFAB.open(false);
            main.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(actions[i], started.getAction());
            assertEquals(screens[i], started.getComponent().getClassName());
            assertEquals(View.GONE, main.viewBlur.getVisibility());
        }

        main.menuFAB.open(false);
        main.findViewById(R.id.privacy).performClick();
        // The privacy button starts no activity, but after idling the menu must be closed.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.menuFAB.isOpened());
    }

    /**
     * Cell indexes 0 to 8 run row by row and map to the centre of a 100 px cell, so x =
     * column*100+50 and y = row*100+50; for example, cell 5 is row 1, column 2, which gives the
     * point (250, 150). The first event is DOWN, the last is UP and the rest are MOVE, each 1 ms
     * apart. A single cell sends only a DOWN, so a stroke completes only with two or more cells.
     */
    private static void draw(PatternLockView view, int... cells) {
        // Gives the view a 300x300 size; before layout its width and height are zero, and the cell
        // maths divides by them.
        view.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, cells[i] % 3 * 100 + 50, cells[i] / 3 * 100 + 50, 0));
        }
    }

    private String storedPassword() {
        // Mode 0 is MODE_PRIVATE; the empty default stands for no lock saved.
        return main.getSharedPreferences("My_data", 0).getString("password", "");
    }

    private int lockIcon() throws Exception {
        // `getIconDrawable` is not public, so it is reached by reflection; the shadow then gives
        // the resource id the drawable was created from.
        Method icon = FloatingActionButton.class.getDeclaredMethod("getIconDrawable");
        icon.setAccessible(true);
        return shadowOf((Drawable) icon.invoke(main.lockApp)).getCreatedFromResId();
    }

    @Test
    public void patternIsSetConfirmedAndRemovedByDrawingItAgain() throws Exception {
        main.lockApp.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView log = dialog.findViewById(R.id.txtLogLock);
        PatternLockView pattern = dialog.findViewById(R.id.lvPatterLockView);
        assertEquals("Draw pattern to set lock", log.getText().toString());
        // The first stroke is taken as the new pattern. A different confirmation (0, 4, 8) keeps
        // the dialog open and saves nothing. Repeating the first stroke saves it as its cell
        // indexes joined by dashes.
        draw(pattern, 0, 1, 2, 5);
        assertEquals("Confirm pattern", log.getText().toString());
        draw(pattern, 0, 4, 8);
        assertTrue(dialog.isShowing());
        assertEquals("", storedPassword());
        draw(pattern, 0, 1, 2, 5);
        assertFalse(dialog.isShowing());
        assertEquals("0-1-2-5", storedPassword());
        assertEquals(R.drawable.ic_outline_lock_24, lockIcon());

        main.lockApp.performClick();
        dialog = ShadowDialog.getLatestDialog();
        pattern = dialog.findViewById(R.id.lvPatterLockView);
        assertEquals("Draw pattern to unlock", ((TextView) dialog.findViewById(R.id.txtLogLock)).getText().toString());
        // With a lock set, a wrong stroke keeps the dialog and the password; the right one clears
        // the password and switches the icon to the open lock.
        draw(pattern, 3, 4, 5);
        assertTrue(dialog.isShowing());
        assertEquals("0-1-2-5", storedPassword());
        draw(pattern, 0, 1, 2, 5);
        assertFalse(dialog.isShowing());
        assertEquals("", storedPassword());
        assertEquals(R.drawable.ic_outline_lock_open_24, lockIcon());
    }

    @Test
    public void deniedPermissionsAreAskedAgainUntilTheUserSaysNeverAndGrantedOnesAreNot() {
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        // The first request is made during setup, with request code 123.
        assertEquals(123, first.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(first.requestedPermissions));

        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        // With rationale true, the system may still ask, so a denial makes the activity request
        // again, which yields a new request object.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[1], true);
        main.onRequestPermissionsResult(123, PERMISSIONS, denied);
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        assertNotSame(first, again);
        // "Don't ask again": the system denies at once without asking, so the app stops there.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[1], false);
        main.onRequestPermissionsResult(123, PERMISSIONS, denied);
        // `assertSame` proves no new request was made once rationale is false.
        assertSame(again, shadowOf(main).getLastRequestedPermission());

        // After the permissions are granted and the result reports all granted (0 is
        // PERMISSION_GRANTED), no new request is made. A newly built activity then requests
        // nothing at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        main.onRequestPermissionsResult(123, PERMISSIONS, new int[] {0, 0, 0});
        assertSame(again, shadowOf(main).getLastRequestedPermission());
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
