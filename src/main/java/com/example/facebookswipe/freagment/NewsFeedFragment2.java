/*
 * News feed page, the first tab, loading Constants.LINK_NEW_FEEDS as a non-composer.
 */
package com.example.facebookswipe.freagment;

import com.example.facebookswipe.widget.Constants;

public class NewsFeedFragment2 extends NotThemeFragment {
    public NewsFeedFragment2() {
        super(Constants.LINK_NEW_FEEDS, false);
    }
}
