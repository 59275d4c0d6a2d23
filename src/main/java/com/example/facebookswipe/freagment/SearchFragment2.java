/*
 * Search page from Constants.LINK_SEARCH, not treated as a composer.
 */
package com.example.facebookswipe.freagment;

import com.example.facebookswipe.widget.Constants;

public class SearchFragment2 extends NotThemeFragment {
    public SearchFragment2() {
        super(Constants.LINK_SEARCH, false);
    }
}
