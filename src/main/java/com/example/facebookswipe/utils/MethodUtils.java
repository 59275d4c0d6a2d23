/*
 * Theme helpers. They map a saved theme index to one of ten activity styles, read that index from
 * SharePreferencessLoader, build a list of ten round swatches with the first one marked as chosen,
 * and look up the system status bar height.
 */
package com.example.facebookswipe.utils;

import android.app.Activity;
import android.content.Context;

import com.example.facebookswipe.R;

import java.util.ArrayList;

public class MethodUtils {
    /**
     * Ten drawables, round1 to round10, stored at indices 0 to 9.
     */
    public static final int[] choiceList = {R.drawable.round1,
            R.drawable.round2,
            R.drawable.round3,
            R.drawable.round4,
            R.drawable.round5,
            R.drawable.round6,
            R.drawable.round7,
            R.drawable.round8,
            R.drawable.round9,
            R.drawable.round10,};


    /**
     * Returns a new list on each call, with only round1 flagged as chosen whatever the saved theme
     * is.
     */
    public static ArrayList<ThemeColor> listTheme() {
        ArrayList<ThemeColor> arrayList = new ArrayList<>();
        arrayList.add(new ThemeColor(R.drawable.round1, true));
        arrayList.add(new ThemeColor(R.drawable.round2, false));
        arrayList.add(new ThemeColor(R.drawable.round3, false));
        arrayList.add(new ThemeColor(R.drawable.round4, false));
        arrayList.add(new ThemeColor(R.drawable.round5, false));
        arrayList.add(new ThemeColor(R.drawable.round6, false));
        arrayList.add(new ThemeColor(R.drawable.round7, false));
        arrayList.add(new ThemeColor(R.drawable.round8, false));
        arrayList.add(new ThemeColor(R.drawable.round9, false));
        arrayList.add(new ThemeColor(R.drawable.round10, false));

        return arrayList;
    }

    /**
     * Must run before setContentView to affect inflated views. Indices outside 0 to 9 leave the
     * current theme in place; for example, 3 selects AppTheme_04.
     */
    public static void setSettingsThemeAndLayout(Activity context, int theme) {
        if (theme == 0) {
            context.setTheme(R.style.AppTheme_01);
        } else if (theme == 1) {
            context.setTheme(R.style.AppTheme_02);
        } else if (theme == 2) {
            context.setTheme(R.style.AppTheme_03);
        } else if (theme == 3) {
            context.setTheme(R.style.AppTheme_04);
        } else if (theme == 4) {
            context.setTheme(R.style.AppTheme_05);
        } else if (theme == 5) {
            context.setTheme(R.style.AppTheme_06);
        } else if (theme == 6) {
            context.setTheme(R.style.AppTheme_07);
        } else if (theme == 7) {
            context.setTheme(R.style.AppTheme_08);
        } else if (theme == 8) {
            context.setTheme(R.style.AppTheme_09);
        } else if (theme == 9) {
            context.setTheme(R.style.AppTheme_10);
        }
  }
    /**
     * The context argument is not read. The index comes from the singleton loader, which must
     * already have been built, and defaults to 3.
     */
    public static int getTheme(Context context) {

        return SharePreferencessLoader.getInstance().getKeyTheme();
    }


    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimen by name. An id of 0 means it was not found, and the result
        // stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
