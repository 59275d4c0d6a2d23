/*
 * Friend-request page from Constants.LINK_FRIEND_REQUEST, with the composer flag off.
 */
package com.example.facebookswipe.freagment;

import com.example.facebookswipe.widget.Constants;

public class FriendRequestFragment2 extends NotThemeFragment {
    public FriendRequestFragment2() {
        super(Constants.LINK_FRIEND_REQUEST, false);
    }
}
