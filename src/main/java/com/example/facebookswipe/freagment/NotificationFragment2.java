/*
 * Notifications page from Constants.LINK_NEW_NOTIFICATIONS, with the composer flag off.
 */
package com.example.facebookswipe.freagment;

import com.example.facebookswipe.widget.Constants;

public class NotificationFragment2 extends NotThemeFragment {
    public NotificationFragment2() {
        super(Constants.LINK_NEW_NOTIFICATIONS, false);
    }
}
