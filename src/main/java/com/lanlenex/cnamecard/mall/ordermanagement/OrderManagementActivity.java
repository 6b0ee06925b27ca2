/*
 * Shows the order list as swipeable tabs, one page for each title in the tab string array, with
 * the TabLayout driven by the ViewPager. The starting tab comes from the launching intent, and
 * refreshList rebuilds all pages through the adapter.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.RecordPageNumUtil;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.zdc.http.okhttp.OkHttpUtils;

public class OrderManagementActivity extends BaseActivity{
    @BindView(R.id.order_status_tabLayout)
    TabLayout orderStatusTabLayout;
    @BindView(R.id.order_status_viewPager)
    ViewPager orderStatusViewPager;

    private OrderManagementAdapter orderManagementAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_order_management);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.order_manager);
        orderManagementAdapter = new OrderManagementAdapter(getSupportFragmentManager(),this);
        orderStatusViewPager.setAdapter(orderManagementAdapter);
        orderStatusTabLayout.setupWithViewPager(orderStatusViewPager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // A missing extra gives tab 0. ViewPager clamps an index beyond the page count to the last
        // page.
        int tabIndex = getIntent().getIntExtra("tabIndex",0);
        orderStatusViewPager.setCurrentItem(tabIndex);
    }

    public void refreshList(){
        // This works as a full reload only because OrderManagementAdapter returns POSITION_NONE,
        // which makes the ViewPager recreate every page fragment.
        orderManagementAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and the recorded page numbers cleared before the activity
        // is torn down.
        OkHttpUtils.getInstance().cancelAllTag();
        RecordPageNumUtil.getInstance().destoryMap();
        super.onDestroy();
    }
}
