/*
 * Stand-in for ViewPagerHelper (com.zhengsr.viewpagerlib), which no registry serves: what a
 * BannerViewPager shows (the items), its indicator view and its page transformer.
 */
package com.zhengsr.viewpagerlib.bean;

import android.view.View;

import com.zhengsr.viewpagerlib.type.BannerTransType;

import java.util.List;

public class PageBean<T> {
    public final List<T> datas;
    public final View indicator;
    public final BannerTransType transType;

    private PageBean(Builder<T> builder) {
        this.datas = builder.datas;
        this.indicator = builder.indicator;
        this.transType = builder.transType;
    }

    public static class Builder<T> {
        private List<T> datas;
        private View indicator;
        private BannerTransType transType;

        public Builder<T> data(List<T> datas) {
            this.datas = datas;
            return this;
        }

        public Builder<T> indicator(View indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder<T> bannerTransformer(BannerTransType transType) {
            this.transType = transType;
            return this;
        }

        public PageBean<T> builder() {
            return new PageBean<>(this);
        }
    }
}
