/*
 * Status-update composer page, loaded with the composer flag set.
 */
package com.example.facebookswipe.freagment;

public class UpdateStatusFragment2 extends NotThemeFragment {
    public UpdateStatusFragment2() {
        super("https://m.facebook.com/?pageload=composer", true);
    }
}
