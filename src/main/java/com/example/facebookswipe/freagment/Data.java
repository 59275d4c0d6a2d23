/*
 * Conversation page, loaded from the conversation link as a non-composer.
 */
package com.example.facebookswipe.freagment;

import com.example.facebookswipe.widget.Constants;

public class Data extends NotThemeFragment {
    public Data() {
        super(Constants.LINK_CONVERSATION, false);
    }
}
