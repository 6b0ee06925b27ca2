/*
 * Stand-in for ViewPagerHelper (com.zhengsr.viewpagerlib), which no registry serves: a ViewPager
 * that shows one page per item of a PageBean (inflated from the given layout and bound by the
 * PageHelperListener), keeps a TransIndexIndicator in step, and with BannerTransType.MZ shows
 * the neighbouring pages smaller at the sides.
 */
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.TransIndexIndicator;
import com.zhengsr.viewpagerlib.type.BannerTransType;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setPageListener(PageBean<T> bean, final int layoutId, final PageHelperListener<T> listener) {
        final List<T> items = bean.datas == null ? new ArrayList<T>() : new ArrayList<>(bean.datas);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                listener.getItemView(view, items.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (bean.indicator instanceof TransIndexIndicator) {
            final TransIndexIndicator indicator = (TransIndexIndicator) bean.indicator;
            indicator.setCount(items.size());
            clearOnPageChangeListeners();
            addOnPageChangeListener(new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicator.select(position);
                }
            });
        }
        if (bean.transType == BannerTransType.MZ) {
            int margin = (int) (40 * getResources().getDisplayMetrics().density);
            setPadding(margin, 0, margin, 0);
            setClipToPadding(false);
            setOffscreenPageLimit(3);
            setPageTransformer(true, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float scale = Math.max(0.85f, 1 - Math.abs(position - getPaddingLeft() / (float) Math.max(1, page.getWidth())) * 0.15f);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            });
        }
    }
}
