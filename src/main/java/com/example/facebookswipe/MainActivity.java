/*
 * Hosts the main screen: a four-page ViewPager with icon tabs and a header title, a floating
 * action menu that opens other screens, a theme picker and a pattern lock kept in shared
 * preferences. onCreate must call findViews before setUpViewPager, because the pager setup writes
 * into viewpager and tvHeader, which findViews looks up. Page changes and the exit confirmation go
 * through checkAds and showAds. These read static ad state on PreviewActivity and then show an
 * interstitial, or poll once a second until one loads, or just update the tabs or open
 * ExitActivity. A hidden WebView loads a notifications page and passes its HTML back through a
 * JavaScript bridge, and the parsed count becomes the badge on the notifications tab.
 */
package com.example.facebookswipe;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.example.facebookswipe.adapter.ChooseThemeAdapter;
import com.example.facebookswipe.adapter.FragmentViewPagerAdapter;
import com.example.facebookswipe.freagment.FriendRequestFragment2;
import com.example.facebookswipe.freagment.MoreFaceFragment2;
import com.example.facebookswipe.freagment.NewsFeedFragment2;
import com.example.facebookswipe.freagment.NotThemeFragment;
import com.example.facebookswipe.freagment.NotificationFragment2;
import com.example.facebookswipe.services.BroadcastService;
import com.example.facebookswipe.ui.ConversationActivity;
import com.example.facebookswipe.ui.ExitActivity;
import com.example.facebookswipe.utils.MethodUtils;
import com.example.facebookswipe.utils.SharePreferencessLoader;
import com.example.facebookswipe.widget.Constants;
import com.example.facebookswipe.widget.CustomBragView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {

	private ViewPager viewpager;
	public TabLayout tabLayout;
	ArrayList<Fragment> listFragment;
	private FragmentViewPagerAdapter pagerAdapter;
	private TabLayout slidingTabs;
	public CustomBragView imgConversation;
	private ImageView imgOverFlow, imgSearch;
	public TextView tvHeader;
	private RelativeLayout llHeader;
	/**
	 * password holds the saved pattern string, or "" when no lock is set; pass holds the first
	 * drawing during lock set-up until the second drawing confirms it.
	 */
	public String password = "",pass;
	/**
	 * Position of the last theme picked in the grid, which is also saved as the theme key.
	 */
	public int buffKey = 0;
	private int selected = 0;
	/**
	 * Indexed by pager position, so this order must match the order in createListFragment;
	 * checkAds uses the same position for both.
	 */
	int[] tabTitles = { R.string.new_feeds, R.string.friend_request,
			R.string.notifications, R.string.more };
	Fragment fragmentNewFeeds, fragmentRequestFriend, fragmentNotifications,
			fragmentMore;
	/**
	 * True for 2500 ms after a back press; a second press inside that window opens the exit
	 * confirmation.
	 */
	boolean doubleBackToExitPressedOnce = false;
	/**
	 * Set by any scroll state change and by back presses; onPageSelected runs checkAds only while
	 * it is set, and clears it first so each arming is used once.
	 */
	boolean loadMainFragment = false;
	public FloatingActionMenu menuFAB;
	private FloatingActionButton updateStatus, uploadImage, privacy, checkinFAB;
	public FloatingActionButton lockApp;
	public View viewBlur;
	public LinearLayout llMain;

	/**
	 * Non-cancellable progress HUD shown while checkAds or showAds wait for an ad; local Dialog
	 * variables in the dialog methods shadow this name.
	 */
	KProgressHUD dialog;
	private RequestPermissionHandler mRequestPermissionHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before the content view is set, so this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView so the inflated layout picks it up.
		MethodUtils.setSettingsThemeAndLayout(this,
				SharePreferencessLoader.getInstance().getKeyTheme());
		setContentView(R.layout.activity_main);
		dialog = KProgressHUD.create(MainActivity.this)
				.setLabel("Please Wait...").setCancellable(false)
				.setAnimationSpeed(2).setDimAmount(0.5f);

		findViews();
		listFragment = createListFragment();
		setUpViewPager();
		getParserGetCountNotification();
		// The same service is started again in onStop.
		startService(new Intent(getApplicationContext(), BroadcastService.class));
		// Runtime permission requests only exist from Android M onward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkPermission();
		}
	}

	/**
	 * Requests storage and location permissions under request code 123; the system result comes
	 * back through onRequestPermissionsResult, which hands it to this handler, and the handler
	 * then calls onSuccess or onFailed.
	 */
	public void checkPermission() {
		mRequestPermissionHandler = new RequestPermissionHandler();
		final String[] permissions = {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION };
		mRequestPermissionHandler.requestPermission(this, permissions, 123, new RequestPermissionHandler.RequestPermissionListener() {
			@Override
			public void onSuccess() {

			}

			@Override
			public void onFailed() {
				// A denial requests the same permissions again under code 123, while the system would
				// still ask the user; after "don't ask again" it answers at once, so it stops there.
				for (String permission : permissions) {
					if (shouldShowRequestPermissionRationale(permission)) {
						checkPermission();
						return;
					}
				}
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result so RequestPermissionHandler can call the listener set in
		// checkPermission.
		mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Also keeps each fragment in its own field; list index equals page index, tab index and
	 * tabTitles index.
	 */
	public ArrayList<Fragment> createListFragment() {
		ArrayList<Fragment> listFragment = new ArrayList<>();
		fragmentNewFeeds = new NewsFeedFragment2();
		fragmentRequestFriend = new FriendRequestFragment2();
		fragmentNotifications = new NotificationFragment2();
		fragmentMore = new MoreFaceFragment2();
		listFragment.add(fragmentNewFeeds);
		listFragment.add(fragmentRequestFriend);
		listFragment.add(fragmentNotifications);
		listFragment.add(fragmentMore);

		return listFragment;
	}

	private void findViews() {
		llMain = findViewById(R.id.llMain);
		menuFAB = findViewById(R.id.menuFAB);
		checkinFAB = findViewById(R.id.checkinFAB);
		viewBlur = findViewById(R.id.viewBlur);
		// Opening the menu removes llMain's padding, shows the blur overlay and sets the
		// fullscreen flag; closing hides the blur and clears only that flag bit, keeping the other
		// window flags.
		menuFAB.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
			@Override
			public void onMenuToggle(boolean b) {
				if (b) {
					llMain.setPadding(0, 0, 0, 0);
					viewBlur.setVisibility(View.VISIBLE);
					WindowManager.LayoutParams attrs1 = getWindow().getAttributes();
					attrs1.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					getWindow().setAttributes(attrs1);
				} else {
					viewBlur.setVisibility(View.GONE);
					WindowManager.LayoutParams attrs1 = getWindow().getAttributes();
					attrs1.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					getWindow().setAttributes(attrs1);
				}
			}
		});
		checkinFAB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each action string tells ConversationActivity which mode to open in; the menu is
				// then closed with animation and the blur hidden.
				Intent startConversation = new Intent(MainActivity.this, ConversationActivity.class);
				startConversation.setAction("action_check_in");
				startActivity(startConversation);
				menuFAB.close(true);
				viewBlur.setVisibility(View.GONE);
			}
		});
		updateStatus = findViewById(R.id.updateStatus);
		updateStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent startConversation = new Intent(MainActivity.this, ConversationActivity.class);
				startConversation.setAction("action_update_status");
				startActivity(startConversation);
				menuFAB.close(true);
				viewBlur.setVisibility(View.GONE);
			}
		});
		uploadImage = findViewById(R.id.uploadImage);
		uploadImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Image upload goes to QuickUploadData rather than ConversationActivity.
				Intent startConversation = new Intent(MainActivity.this, QuickUploadData.class);
				startConversation.setAction("action_upload_image");
				startActivity(startConversation);
				menuFAB.close(true);
				viewBlur.setVisibility(View.GONE);
			}
		});

		lockApp = findViewById(R.id.lockApp);
		// Loads the saved pattern first so the icon shows an open lock when none is stored and a
		// closed lock otherwise.
		restoringPreferences(MainActivity.this);
		if (password.equals("")) {
			lockApp.setImageResource(R.drawable.ic_outline_lock_open_24);
		} else {
			lockApp.setImageResource(R.drawable.ic_outline_lock_24);
		}
		lockApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDialogSetLockApp();
				menuFAB.close(true);
				viewBlur.setVisibility(View.GONE);
			}
		});
		privacy = findViewById(R.id.privacy);
		privacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The link opens only when res_ads is true and tc is non-empty; an empty tc
				// returns early, leaving the menu open and the blur visible.
				if (PreviewActivity.res_ads) {
					if (PreviewActivity.tc.equals("")) {
						return;
					} else {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PreviewActivity.tc));
						startActivity(browserIntent);
					}
				}
				menuFAB.close(true);
				viewBlur.setVisibility(View.GONE);
			}
		});
		llHeader = findViewById(R.id.llHeader);
		tvHeader = findViewById(R.id.tvHeader);
		imgOverFlow = findViewById(R.id.imgOverFlow);
		imgOverFlow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialogChooseTheme();
			}
		});
		imgConversation = findViewById(R.id.imgConversation);
		imgConversation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent startConversation = new Intent(MainActivity.this, ConversationActivity.class);
				startConversation.setAction("action_conversation");
				startActivity(startConversation);
			}
		});
		// The conversation badge starts hidden.
		imgConversation.hideBragView();

		imgSearch = findViewById(R.id.imgSearch);
		imgSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent startConversation = new Intent(MainActivity.this, ConversationActivity.class);
				startConversation.setAction("action_search");
				startActivity(startConversation);

			}
		});
		slidingTabs = findViewById(R.id.sliding_tabs);
		viewpager = findViewById(R.id.viewpager);

	}

	/**
	 * Tapping the dialog's background layout dismisses it. Picking a grid item saves its position
	 * as the theme key and calls recreate(), so onCreate runs again and applies the new theme
	 * through setSettingsThemeAndLayout.
	 */
	public void showDialogChooseTheme() {
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
		dialog.setContentView(R.layout.dialog_choose_theme);
		GridView gridView = dialog.findViewById(R.id.grvChoodeTheme);
		RelativeLayout rlDialogChooseTheme = dialog.findViewById(R.id.rlDialogChooseTheme);
		rlDialogChooseTheme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		gridView.setAdapter(new ChooseThemeAdapter(MainActivity.this, R.layout.item_theme, MethodUtils.listTheme()));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				buffKey = pos;
				SharePreferencessLoader.getInstance().saveKeytheme(buffKey);
				recreate();
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Works in two modes, chosen by the stored password. With no lock set, the first drawing goes
	 * into pass and a second matching drawing becomes the saved password. With a lock set, drawing
	 * it again removes the lock. The dialog cannot be cancelled until the first drawing in set-up
	 * mode, but it can be cancelled at once in unlock mode.
	 */
	public void showDialogSetLockApp() {
		Dialog dialog = new Dialog(MainActivity.this, R.style.Theme_dialog);
		dialog.setContentView(R.layout.layout_lockapp);
		dialog.setCancelable(false);
		TextView textView = dialog.findViewById(R.id.txtLogLock);
		PatternLockView patternLockView = dialog.findViewById(R.id.lvPatterLockView);

		// Clears any first drawing left from an earlier, abandoned set-up so it cannot count as
		// this one.
		pass = "";
		restoringPreferences(MainActivity.this);
		if (password.equals("")) {
			textView.setText("Draw pattern to set lock");
		} else {
			textView.setText("Draw pattern to unlock");
			dialog.setCancelable(true);
		}
		PatternLockViewListener listener = new PatternLockViewListener() {
			@Override
			public void onStarted() {
			}

			@Override
			public void onProgress(List<PatternLockView.Dot> progressPattern) {
			}

			@Override
			public void onComplete(List<PatternLockView.Dot> pattern) {
				// Worked case with no lock: drawing string A stores pass = A and asks for
				// confirmation; drawing B then clears the grid and keeps pass = A; drawing A again
				// saves password = A, switches the icon and closes the dialog.
				if (password.equals("") && pass.equals("")) {
					pass = PatternLockUtils.patternToString(patternLockView, pattern);
					patternLockView.clearPattern();
					textView.setText("Confirm pattern");
					dialog.setCancelable(true);
				} else if (password.equals("") && !pass.equals("")) {
					String drawn = PatternLockUtils.patternToString(patternLockView, pattern);
					if (pass.equals(drawn)) {
						password = drawn;
						lockApp.setImageResource(R.drawable.ic_outline_lock_24);
						savingPreferences();
						dialog.dismiss();
					} else {
						patternLockView.clearPattern();
					}
				} else {
					String drawn = PatternLockUtils.patternToString(patternLockView, pattern);
					if (password.equals(drawn)) {
						password = "";
						lockApp.setImageResource(R.drawable.ic_outline_lock_open_24);
						savingPreferences();
						dialog.dismiss();
					} else {
						patternLockView.clearPattern();
					}
				}
			}

			@Override
			public void onCleared() {
				Log.d(getClass().getName(), "Pattern has been cleared");
			}
		};
		// A 3 by 3 dot grid.
		patternLockView.setDotCount(3);
		patternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
		patternLockView
				.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_selected_size));
		patternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
		patternLockView.setAspectRatioEnabled(true);
		patternLockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
		patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
		patternLockView.setDotAnimationDuration(150);
		patternLockView.setPathEndAnimationDuration(100);
		patternLockView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.white));
		patternLockView.setInStealthMode(false);
		patternLockView.setTactileFeedbackEnabled(true);
		patternLockView.setInputEnabled(true);
		patternLockView.addPatternLockListener(listener);
		dialog.show();

	}

	/**
	 * Writes the "password" key to the My_data file; commit writes synchronously. An empty string
	 * means no lock, which matches the "" default in restoringPreferences.
	 */
	public void savingPreferences() {
		SharedPreferences pre = getSharedPreferences("My_data",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putString("password", password);
		editor.commit();
	}

	public void restoringPreferences(Context c) {
		SharedPreferences pre = c.getSharedPreferences("My_data",
				MODE_PRIVATE);
		password = pre.getString("password", "");
	}

	/**
	 * Builds a new adapter over the same fragment list on every call and clears the old page
	 * listeners first, so repeated calls from onBackPressed do not stack listeners. It then gives
	 * every tab its custom view, tints tab 0 as selected and shows the first title.
	 */
	public void setUpViewPager() {
		pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), MainActivity.this, listFragment);
		viewpager.setAdapter(pagerAdapter);
		viewpager.clearOnPageChangeListeners();
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				loadMainFragment = true;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Do nothing
			}

			@Override
			public void onPageSelected(final int position) {
				if (loadMainFragment) {
					loadMainFragment = false;
					// The HUD is shown before checkAds; each checkAds branch that updates the tabs
					// dismisses it first.
					dialog.show();
					checkAds(position);
				}
			}
		});
		tabLayout = findViewById(R.id.sliding_tabs);
		tabLayout.setupWithViewPager(viewpager);

		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
		}
		updateTab(tabLayout.getTabAt(0), true, 0);
		tvHeader.setText(getResources().getString(tabTitles[0]));
	}

	/**
	 * Three cases. If res_ads is false, it only updates the header, the tab tints and the menu
	 * animation. If counter equals increment, an ad is due: a loaded ad is shown after the update
	 * and increment resets to 1; an ad not yet loaded is retried every 1000 ms while ads is true,
	 * with the HUD still up; otherwise it updates without an ad. In every other case it increments
	 * and updates. Example with counter 3 and increment 1: selections give 2, then 3, then the ad
	 * shows and increment goes back to 1.
	 */
	private void checkAds(final int position) {
		if (!PreviewActivity.res_ads) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			tvHeader.setText(getResources().getString(tabTitles[position]));
			for (int j = 0; j < tabLayout.getTabCount(); j++) {
				updateTab(tabLayout.getTabAt(j), position == j, position);
			}
			showHide();
		} else if (PreviewActivity.counter == PreviewActivity.increment) {
			if (PreviewActivity.adtype.equals("facebook")) {
				if (PreviewActivity.interstitialAd.isAdLoaded()) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					tvHeader.setText(getResources().getString(tabTitles[position]));
					for (int j = 0; j < tabLayout.getTabCount(); j++) {
						updateTab(tabLayout.getTabAt(j), position == j, position);
					}
					showHide();
					PreviewActivity.increment = 1;
					PreviewActivity.interstitialAd.show();

				} else {
					if (PreviewActivity.ads) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								checkAds(position);
							}
						}, 1000);
					} else {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						tvHeader.setText(getResources().getString(tabTitles[position]));
						for (int j = 0; j < tabLayout.getTabCount(); j++) {
							updateTab(tabLayout.getTabAt(j), position == j, position);
						}
						showHide();
					}
				}
			} else if (PreviewActivity.adtype.equals("admob")) {
				if (PreviewActivity.ginterstitialAd.isLoaded()) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					tvHeader.setText(getResources().getString(tabTitles[position]));
					for (int j = 0; j < tabLayout.getTabCount(); j++) {
						updateTab(tabLayout.getTabAt(j), position == j, position);
					}
					showHide();
					PreviewActivity.increment = 1;
					PreviewActivity.ginterstitialAd.show();
				} else {
					if (PreviewActivity.ads) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								checkAds(position);
							}
						}, 1000);
					} else {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						tvHeader.setText(getResources().getString(tabTitles[position]));
						for (int j = 0; j < tabLayout.getTabCount(); j++) {
							updateTab(tabLayout.getTabAt(j), position == j, position);
						}
						showHide();
					}
				}
			}
		} else {
			PreviewActivity.increment++;
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			tvHeader.setText(getResources().getString(tabTitles[position]));
			for (int j = 0; j < tabLayout.getTabCount(); j++) {
				updateTab(tabLayout.getTabAt(j), position == j, position);
			}
			showHide();
		}
	}

	/**
	 * Reads the tab's custom view by reflection and tints its icon white when selected, silver
	 * otherwise. pos is the selected page, so when the notifications page is selected the badge is
	 * hidden on every tab whose update runs. Any exception is printed and the tab is left as it
	 * was.
	 */
	public void updateTab(final TabLayout.Tab tab, boolean isSelected, int pos) {
		try {
			Method m = TabLayout.Tab.class.getDeclaredMethod("getCustomView");
			m.setAccessible(true);
			View view = (View) m.invoke(tab);
			CustomBragView imgIcon = view.findViewById(R.id.imgTab);
			ImageView imgMain = imgIcon.getImgMain();
			if (pos == Constants.TAB_NOTIFICATION) {
				imgIcon.hideBragView();
			}
			if (isSelected) {
				imgMain.setColorFilter(Color.WHITE);
			} else {
				imgMain.setColorFilter(getResources().getColor(R.color.silver));
			}
			tab.setCustomView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null count hides the badge; any other string is shown as the count.
	 */
	public void updateCountTab(final TabLayout.Tab tab, String count) {
		try {
			Method m = TabLayout.Tab.class.getDeclaredMethod("getCustomView");
			m.setAccessible(true);
			View view = (View) m.invoke(tab);
			CustomBragView imgIcon = view.findViewById(R.id.imgTab);
			if (count == null) {
				imgIcon.hideBragView();
			} else {
				imgIcon.setCount(count);
			}
			tab.setCustomView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each press rebuilds the pager and arms loadMainFragment. The first press only sets
	 * doubleBackToExitPressedOnce for 2500 ms. A second press inside that window shows the exit
	 * confirmation, and OK shows the HUD and runs showAds.
	 */
	@Override
	public void onBackPressed() {
		loadMainFragment = true;
		setUpViewPager();
		if (doubleBackToExitPressedOnce) {
			new AlertDialog.Builder(this)
					.setTitle("Exit!")
					.setMessage("Are you sure you want to exit this app?")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Qualified with MainActivity.this because the click parameter named
							// dialog shadows the HUD field.
							MainActivity.this.dialog.show();
							showAds();
						}
					})
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			return;
		}
		this.doubleBackToExitPressedOnce = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;
			}
		}, 2500);
	}

	/**
	 * Reads "check" from the FirtInstall preferences, where 0 means the user has not yet agreed to
	 * rate. Later finishes the activity. Yes stores 1 and opens the store page without finishing.
	 * Once "check" is 1, the method finishes at once.
	 */
	public void rateAppBackpress() {
		SharedPreferences pr = getSharedPreferences("FirtInstall",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor edt = getSharedPreferences(
				"FirtInstall", Context.MODE_PRIVATE).edit();
		int inst = pr.getInt("check", 0);
		if (inst == 0) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					this);
			builder.setMessage("Please go to the Play Store and rate your 5 favorite apps");
			builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					edt.putInt("check", 1);
					edt.apply();
					rateMyApplication();
				}
			});
			android.app.AlertDialog mDialog = builder.create();
			mDialog.show();
		} else {
			finish();
		}
	}

	public void rateMyApplication() {
		try {
			// Opens this package's page through the market: scheme; if no app handles the intent,
			// ActivityNotFoundException is caught and only logged.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
			startActivity(intent);
		} catch (ActivityNotFoundException anf) {
			anf.printStackTrace();
		}

	}

	/**
	 * Plays the show_bottom animation on the action menu 300 ms after the call.
	 */
	public void showHide() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Animation bottomUp = AnimationUtils.loadAnimation(MainActivity.this, R.anim.show_bottom);
				menuFAB.startAnimation(bottomUp);
			}
		}, 300);

	}

	/**
	 * Looks up the current page's fragment by the same tag format that makeFragmentName builds,
	 * and returns it only when page 0 is current and the fragment is found; otherwise it returns
	 * null.
	 */
	public NotThemeFragment getCurrentFragmentInViewpager() {
		NotThemeFragment fragment = (NotThemeFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewpager.getCurrentItem());
		if (viewpager.getCurrentItem() == 0 && fragment != null) {
			return fragment;
		} else {
			return null;
		}
	}

	public Fragment getActiveFragment(ViewPager container, int position) {
		return getSupportFragmentManager().findFragmentByTag(makeFragmentName(container.getId(), position));
	}

	private static String makeFragmentName(int viewId, int index) {
		return "android:switcher:" + viewId + ":" + index;
	}

	/**
	 * The WebView is never attached to a layout. JavaScript is enabled and the bridge is exposed
	 * as HtmlViewer. After each page load finishes, a javascript: URL passes the inner HTML of the
	 * html element, wrapped in html tags, to showHTML.
	 */
	public void getParserGetCountNotification() {
		// create a web view that is hidden from view and set a listener
		WebView myHiddenWebView = new WebView(this);
		myHiddenWebView.getSettings().setJavaScriptEnabled(true);
		myHiddenWebView.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");
		myHiddenWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.loadUrl("javascript:window.HtmlViewer.showHTML" +
						"('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
			}
		});
		myHiddenWebView.loadUrl(Constants.LINK_NEW_NOTIFICATIONS);
	}

	@Override
	public void onStop() {
		// Calling startService on a service that is already running delivers another start command
		// to it rather than creating a second instance.
		startService(new Intent(getApplicationContext(), BroadcastService.class));
		super.onStop();
	}

	/**
	 * Bridge object exposed to the hidden WebView's page; its only exposed method is showHTML.
	 */
	class MyJavaScriptInterface {

		private Context ctx;

		MyJavaScriptInterface(Context ctx) {
			this.ctx = ctx;
		}

		/**
		 * Only methods marked with this annotation can be called from page JavaScript. The WebView
		 * calls it on its own background thread, not the UI thread. The HTML goes to
		 * LoadCountNotification, and its callback sets the notifications tab badge from the parsed
		 * count.
		 */
		@JavascriptInterface
		public void showHTML(String html) {
			new LoadCountNotification(new LoadCountNotification.CallBackLoadData() {
				@Override
				public void loadData(String count) {
					updateCountTab(tabLayout.getTabAt(Constants.TAB_NOTIFICATION), count);
				}
			}, html).execute();
		}

	}

	/**
	 * Runs on exit confirmation and ignores the counter that checkAds uses. With ads off it opens
	 * ExitActivity. A loaded ad sets PreviewActivity.exit_int to 1 and is shown instead. An ad not
	 * yet loaded is retried every 1000 ms while ads is true. Otherwise it dismisses the HUD and
	 * opens ExitActivity.
	 */
	private void showAds() {
		if (!PreviewActivity.res_ads) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			Intent intent = new Intent(MainActivity.this, ExitActivity.class);
			startActivity(intent);

		} else {
			if (PreviewActivity.adtype.equals("facebook")) {
				if (PreviewActivity.interstitialAd.isAdLoaded()) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					// Show the ad
					PreviewActivity.exit_int = 1;
					PreviewActivity.interstitialAd.show();

				} else {
					if (PreviewActivity.ads) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								showAds();
							}
						}, 1000);
					} else {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						Intent intent = new Intent(MainActivity.this, ExitActivity.class);
						startActivity(intent);

					}
				}
			} else if (PreviewActivity.adtype.equals("admob")) {
				if (PreviewActivity.ginterstitialAd.isLoaded()) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					// Show the ad
					PreviewActivity.exit_int = 1;
					PreviewActivity.ginterstitialAd.show();

				} else {
					if (PreviewActivity.ads) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								showAds();
							}
						}, 1000);
					} else {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						Intent intent = new Intent(MainActivity.this, ExitActivity.class);
						startActivity(intent);

					}
				}
			}
		}
	}
}
