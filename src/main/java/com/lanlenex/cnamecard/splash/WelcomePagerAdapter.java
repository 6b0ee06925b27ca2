/*
 * Feeds a pager the welcome fragments from the list the caller passes in. Position i gets the
 * list's i-th fragment, and the page count is the list's size.
 */
package com.lanlenex.cnamecard.splash;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The welcome pages, one fragment each, in list order.
 */
public class WelcomePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public WelcomePagerAdapter(FragmentManager fm, Activity activity, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount(), so the index stays in range.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
