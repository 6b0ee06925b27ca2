/*
 * Stand-in for ViewPagerHelper (com.zhengsr.viewpagerlib), which no registry serves: binds one
 * item to the page view a BannerViewPager inflated for it.
 */
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}
