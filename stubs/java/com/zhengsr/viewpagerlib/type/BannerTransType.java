/*
 * Stand-in for ViewPagerHelper (com.zhengsr.viewpagerlib), which no registry serves: the page
 * transformer of a BannerViewPager; MZ shows the neighbouring pages smaller at the sides.
 */
package com.zhengsr.viewpagerlib.type;

public enum BannerTransType {
    MZ
}
