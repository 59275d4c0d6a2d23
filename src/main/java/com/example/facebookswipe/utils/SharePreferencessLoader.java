/*
 * Lazily created singleton around one SharedPreferences file, named by
 * Constants.ShareKeyTheme.NAME_SHARE_THEME. Callers must call setUpContext and then build before
 * any read or write, because every accessor uses mSharedPreferences. Each write opens its own
 * editor and commits synchronously. getKeyTheme returns 3 when no theme has been saved.
 */
package com.example.facebookswipe.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.facebookswipe.widget.Constants;

public class SharePreferencessLoader {
    private Context mContext;
    private SharedPreferences mSharedPreferences;
    private int PREF_MODE = Context.MODE_PRIVATE;

    private static SharePreferencessLoader mInstanceSharePreferencesLoader;

    /**
     * Has no locking, so the first call must not race with calls from other threads.
     */
    public static SharePreferencessLoader getInstance() {
        if (mInstanceSharePreferencesLoader == null) mInstanceSharePreferencesLoader = new SharePreferencessLoader();
        return mInstanceSharePreferencesLoader;
    }

    /**
     * Returns this so the calls can be chained, as in getInstance().setUpContext(ctx).build().
     */
    public SharePreferencessLoader setUpContext(Context context) {
        mContext = context;
        return this;
    }

    public void build() {

        mSharedPreferences = mContext.getSharedPreferences(Constants.ShareKeyTheme.NAME_SHARE_THEME, PREF_MODE);
    }

    /**
     * Returns a fresh Editor rather than saving anything; changes take effect only after commit or
     * apply.
     */
    public SharedPreferences.Editor saveValueToSharedPreferences() {

        return mSharedPreferences.edit();
    }


    public void remove(String keyRemove) {
        // A null key is ignored. commit writes the change before returning, on the calling thread.
        if (keyRemove != null) saveValueToSharedPreferences().remove(keyRemove).commit();
    }

    public void saveValueToSharedPreferences(String key, String value) {

        saveValueToSharedPreferences().putString(key, value).commit();
    }

    public void saveValueToSharedPreferences(String key, int value) {

        saveValueToSharedPreferences().putInt(key, value).commit();
    }

    public void saveLongValueToSharedPreferences(String key, long value) {

        saveValueToSharedPreferences().putLong(key, value).commit();
    }

    public void saveValueToSharedPreferences(String key, boolean value) {

        saveValueToSharedPreferences().putBoolean(key, value).commit();
    }

    public String getValueFromPreferences(String key, String defaultValue) {

        return mSharedPreferences.getString(key, defaultValue);
    }

    public int getValueFromPreferences(String key, int defaultValue) {

        return mSharedPreferences.getInt(key, defaultValue);
    }

    public long getValueLongFromPreferences(String key, long defaultValue) {

        return mSharedPreferences.getLong(key, defaultValue);
    }

public void saveKeytheme(int key_theme){
    saveValueToSharedPreferences(Constants.ShareKeyTheme.KEY_THEME, key_theme);
}
    /**
     * 3 is the fallback when the theme key has never been saved.
     */
    public int getKeyTheme() {
        return getValueFromPreferences(Constants.ShareKeyTheme.KEY_THEME, 3);
    }

}
