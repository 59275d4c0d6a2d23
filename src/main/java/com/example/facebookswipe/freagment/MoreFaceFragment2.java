/*
 * More page from Constants.LINK_MORE, the fourth tab, not a composer.
 */
package com.example.facebookswipe.freagment;

import com.example.facebookswipe.widget.Constants;

public class MoreFaceFragment2 extends NotThemeFragment {
    public MoreFaceFragment2() {
        super(Constants.LINK_MORE, false);
    }
}
