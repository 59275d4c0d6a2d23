/*
 * Serves the given fragment list to a ViewPager by position, and builds for each tab a custom view
 * whose CustomBragView shows that position's icon.
 */
package com.example.facebookswipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.facebookswipe.R;
import com.example.facebookswipe.widget.CustomBragView;

import java.util.ArrayList;

/**
 * The main screen's pages, in the order of MainActivity.createListFragment, each with its tab icon.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Icons by page position: feed, friends, notifications, more; getTabView is only valid for
     * positions 0 to 3.
     */
    private final int[] tabIcons = {R.drawable.ic_tab_feed, R.drawable.ic_tab_friends,
            R.drawable.ic_tab_notifications, R.drawable.ic_tab_more};
    private final Context context;
    /**
     * Held as given, not copied; getItem and getCount read it directly.
     */
    private final ArrayList<Fragment> listFragment;

    public FragmentViewPagerAdapter(FragmentManager fm, Context context, ArrayList<Fragment> listFragment) {
        super(fm);
        this.context = context;
        this.listFragment = listFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    public View getTabView(int position) {
        // Inflated with no parent; the caller attaches the returned view itself, for example as a
        // tab's custom view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
        CustomBragView imgTab = view.findViewById(R.id.imgTab);
        imgTab.setImageMain(tabIcons[position]);
        return view;
    }
}
