/*
 * Photo-upload composer page, loaded with the composer flag set true.
 */
package com.example.facebookswipe.freagment;

public class UploadPhotoNotThemeFragment extends NotThemeFragment {
    public UploadPhotoNotThemeFragment() {
        super("https://m.facebook.com/?pageload=composer_photo", true);
    }
}
