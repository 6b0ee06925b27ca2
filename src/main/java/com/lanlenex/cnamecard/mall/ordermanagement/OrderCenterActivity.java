/*
 * Shows the order center as tabbed pages. init attaches an OrderCenterAdapter to the view pager
 * and links the tab layout to it, and initData selects the tab given by the "tabIndex" intent
 * extra, defaulting to the first. refreshList asks the adapter to rebuild its pages. onDestroy
 * cancels outstanding HTTP requests and clears the page-number records before the base teardown.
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

public class OrderCenterActivity extends BaseActivity {

    @BindView(R.id.order_status_tabLayout)
    TabLayout orderStatusTabLayout;
    @BindView(R.id.order_status_viewPager)
    ViewPager orderStatusViewPager;
    private OrderCenterAdapter orderCenterAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_order_management);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.order_center);
        orderCenterAdapter = new OrderCenterAdapter(getSupportFragmentManager(), this);
        orderStatusViewPager.setAdapter(orderCenterAdapter);
        // setupWithViewPager takes its tab titles from the adapter's getPageTitle, so the adapter
        // has to be set first.
        orderStatusTabLayout.setupWithViewPager(orderStatusViewPager);
    }

    @Override
    protected void initData() {
        int currentIndex = getIntent().getIntExtra("tabIndex", 0);
        // ViewPager clamps an index beyond the tab count to the last page.
        orderStatusViewPager.setCurrentItem(currentIndex);
    }

    @Override
    protected void initListener() {
    }

    public void refreshList() {
        // Because the adapter reports POSITION_NONE for every item, this makes the pager detach
        // and re-attach all of its pages.
        orderCenterAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        OkHttpUtils.getInstance().cancelAllTag();
        RecordPageNumUtil.getInstance().destoryMap();
        super.onDestroy();
    }
}
