/*
 * Robolectric tests of the theme picker and the theme CSS added to loaded pages. Clicking the
 * overflow image opens a dialog whose grid holds 10 swatches. Picking one saves its index through
 * SharePreferencessLoader, closes the dialog and recreates MainActivity, and the new theme is
 * checked through its resolved colorPrimary. The second test saves a theme and fires the page
 * client's onPageFinished; the script the client then loads must carry that theme's header colour.
 */
package com.example.facebookswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.GridView;

import com.example.facebookswipe.freagment.NotThemeFragment;
import com.example.facebookswipe.utils.SharePreferencessLoader;
import com.example.facebookswipe.widget.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    /**
     * The controller is kept instead of the activity because recreation replaces the instance that
     * `controller.get()` returns.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void open() {
        PreviewActivity.res_ads = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int primaryColor(Context context) {
        TypedValue value = new TypedValue();
        // Passing `true` resolves references, so `data` holds the final ARGB colour rather than a
        // resource id.
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }

    private Dialog openDialog() {
        controller.get().findViewById(R.id.imgOverFlow).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void pick(int position) {
        Dialog dialog = openDialog();
        GridView grid = dialog.findViewById(R.id.grvChoodeTheme);
        assertEquals(10, grid.getAdapter().getCount());
        // performItemClick needs the item's view, its position and its id; the position is used as
        // the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Runs the queued main-thread work before the dialog and the new activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickingASwatchSavesItAndRecreatesTheScreenInThatTheme() {
        MainActivity before = controller.get();
        pick(1);
        assertEquals(1, SharePreferencessLoader.getInstance().getKeyTheme());
        assertNotSame(before, controller.get());
        assertEquals(0xFFD32F2F, primaryColor(controller.get()));

        pick(6);
        assertEquals(6, SharePreferencessLoader.getInstance().getKeyTheme());
        assertEquals(0xFF00796B, primaryColor(controller.get()));

        Dialog dialog = openDialog();
        // Clicking the dialog's root view closes it and leaves the saved theme unchanged.
        dialog.findViewById(R.id.rlDialogChooseTheme).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(6, SharePreferencessLoader.getInstance().getKeyTheme());
        // The last swatch is the tenth theme.
        pick(9);
        assertEquals(0xFF455A64, primaryColor(controller.get()));
    }

    @Test
    public void aLoadedPageGetsTheCssOfTheSavedTheme() {
        SharePreferencessLoader.getInstance().saveKeytheme(2);
        NotThemeFragment page = controller.get().getCurrentFragmentInViewpager();
        WebView webView = MainScreenTest.webView(page);
        // Calls onPageFinished directly, as if the feed had finished loading. The script the
        // client loads in response is read back as the WebView's last loaded URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, Constants.LINK_NEW_FEEDS);
        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.contains("addStyleString('#header, ._52z5 {    background-color: #388E3C !important;}')"));
    }
}
