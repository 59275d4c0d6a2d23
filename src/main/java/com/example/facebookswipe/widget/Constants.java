/*
 * Holds shared constants: indices for three tabs, mobile web page addresses, two string names
 * under ShareKeyTheme, and nine theme identifiers.
 */
package com.example.facebookswipe.widget;

public class Constants {
	/**
	 * The tab indices run 0 to 2 with no gaps.
	 */
	public static final int TAB_NEW_FEEDS = 0;
	public static final int TAB_FRIEND_REQUEST = 1;
	public static final int TAB_NOTIFICATION = 2;

	/**
	 * The links are not final, so any code can reassign them at runtime.
	 */
	public static String LINK_NEW_FEEDS = "https://m.facebook.com/?ref=tn_tnmn";
	public static String LINK_FRIEND_REQUEST = "https://m.facebook.com/friends/center/requests/";
	public static String LINK_NEW_NOTIFICATIONS = "https://m.facebook.com/notifications";
	public static String LINK_CONVERSATION = "https://m.facebook.com/messages/?pageload=composer";
	public static String LINK_SEARCH = "https://m.facebook.com/search/all/";
	public static String LINK_MORE = "https://m.facebook.com/bookmarks";

	public static class ShareKeyTheme {
		public static final String NAME_SHARE_THEME = "name_share_theme";
		public static final String KEY_THEME = "key_theme";
	}

	/**
	 * The theme identifiers are consecutive integers from 0 (THEME_01) to 8 (THEME_09), one below
	 * their suffix number.
	 */
	public static class TypeTheme {
		public static final int THEME_01 = 0;
		public static final int THEME_02 = 1;
		public static final int THEME_03 = 2;
		public static final int THEME_04 = 3;
		public static final int THEME_05 = 4;
		public static final int THEME_06 = 5;
		public static final int THEME_07 = 6;
		public static final int THEME_08 = 7;
		public static final int THEME_09 = 8;
	}
}
