/*
 * Check-in composer page, loaded with the composer flag set.
 */
package com.example.facebookswipe.freagment;

public class CheckInNotThemeFragment extends NotThemeFragment {
    public CheckInNotThemeFragment() {
        super("https://m.facebook.com/?pageload=composer_checkin", true);
    }
}
