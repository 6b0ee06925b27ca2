/*
 * Supplies one OrderCenterItemFragment page per entry of the order_center_tab string array, using
 * each string as the tab title and the position as the fragment's argument.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanlenex.cnamecard.R;

public class OrderCenterAdapter extends FragmentPagerAdapter {

    private String[] mTabList;

    public OrderCenterAdapter(FragmentManager fm, Context context) {
        super(fm);

        mTabList = context.getResources().getStringArray(R.array.order_center_tab);
    }

    @Override
    public Fragment getItem(int position) {
        return OrderCenterItemFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the string array, which getPageTitle indexes with the same
        // position.
        return mTabList == null ? 0 : mTabList.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabList[position];
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes each notifyDataSetChanged treat every page as gone, so the
        // pager destroys and re-instantiates them and rebuilds their views.
        return POSITION_NONE;
    }
}
