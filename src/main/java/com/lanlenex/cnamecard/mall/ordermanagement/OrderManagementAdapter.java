/*
 * Supplies the order pager with one OrderManagementItemFragment per tab. The page position is
 * passed to each fragment, and the titles come from a string array resource.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanlenex.cnamecard.R;

public class OrderManagementAdapter extends FragmentPagerAdapter {
    private String[] mTabList;
    public OrderManagementAdapter(FragmentManager fm, Context context) {
        super(fm);
        mTabList = context.getResources().getStringArray(R.array.order_management_tab);
    }

    @Override
    public Fragment getItem(int position) {
        return OrderManagementItemFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The page count equals the number of tab titles, so adding an entry to the array adds a
        // page.
        return mTabList == null ? 0 : mTabList.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Position must be below getCount(), or the array index is out of range.
        return mTabList[position];
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 强制viewpager刷新
        return POSITION_NONE;
    }
}
