/*
 * Hands a ready-made list of fragments to a ViewPager by position; the activity argument is not
 * kept.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the five invitation posters.
 */
public class InviteFriendSharePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public InviteFriendSharePagerAdapter(FragmentManager fm, Activity activity, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks getItem for one.
        return mFragments == null ? 0 : mFragments.size();
    }
}
