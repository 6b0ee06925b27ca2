/*
 * A FrameLayout holding a ViewPager of pictures loaded with Glide, plus a row of dot views at the
 * bottom. The add* methods only store settings or change the pager's padding. finishConfig then
 * builds the adapter and one dot per url, hooks page changes to the dots, and starts the turnPage
 * timer, so every setting must come before it. The timer reposts itself until onDetachedFromWindow
 * or a later finishConfig removes it. The click listener can be set after finishConfig because
 * each picture reads bannerListener only when it is tapped.
 */
package com.lanlenex.cnamecard.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture banner: pages of pictures, a dot per page, and a timer that turns the page. Configured
 * in a chain: initBanner, the add* settings, finishConfig, then addBannerListener.
 */
public class BannerViewPager extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout pointLayout;
    /**
     * The adapter, the dots and the timer all read this list.
     */
    private List<String> urls = new ArrayList<>();
    private boolean loop;
    private int pointSizeDp;
    /**
     * Zero or less means no timer is started.
     */
    private int intervalSeconds;
    private int roundCornersDp;
    private OnClickBannerListener bannerListener;

    /**
     * Moves one page forward each time it runs. For example, with 3 pages at page 2, next is 3.
     * Without loop nothing happens. With loop it jumps to page 0 with smooth scrolling off.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = urls.size();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next < count || loop) {
                    viewPager.setCurrentItem(next % count, next < count);
                }
            }
            // It reposts even when there are fewer than two pages, so the timer keeps ticking
            // until it is removed.
            postDelayed(this, intervalSeconds * 1000L);
        }
    };

    public interface OnClickBannerListener {
        void onBannerClick(int clickPosition);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointLayout = new LinearLayout(context);
        addView(pointLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * @param loop after the last page the timer goes back to the first
     */
    public BannerViewPager initBanner(List<String> urls, boolean loop) {
        // null becomes an empty list. The caller's list is kept by reference, not copied.
        this.urls = urls == null ? new ArrayList<String>() : urls;
        this.loop = loop;
        return this;
    }

    /** A dot of the given size (dp) for each page. */
    public BannerViewPager addPoint(int sizeDp) {
        this.pointSizeDp = sizeDp;
        return this;
    }

    /** Gap between pages and the padding that lets the neighbours show at the sides, in dp. */
    public BannerViewPager addPageMargin(int pageMarginDp, int sidePaddingDp) {
        viewPager.setPageMargin(DensityUtils.dip2px(getContext(), pageMarginDp));
        int padding = DensityUtils.dip2px(getContext(), sidePaddingDp);
        viewPager.setPadding(padding, 0, padding, 0);
        // With clipping off, the neighbouring pages draw into the side padding and show at the
        // edges.
        viewPager.setClipToPadding(false);
        return this;
    }

    /** Turn the page every given number of seconds. */
    public BannerViewPager addStartTimer(int seconds) {
        this.intervalSeconds = seconds;
        return this;
    }

    /** Distance of the dots from the bottom, in dp. */
    public BannerViewPager addPointBottom(int bottomDp) {
        ((LayoutParams) pointLayout.getLayoutParams()).bottomMargin = DensityUtils.dip2px(getContext(), bottomDp);
        return this;
    }

    /** Round the pictures' corners by the given radius, in dp. */
    public BannerViewPager addRoundCorners(int radiusDp) {
        this.roundCornersDp = radiusDp;
        return this;
    }

    public BannerViewPager finishConfig() {
        viewPager.setAdapter(new BannerAdapter());
        pointLayout.removeAllViews();
        // Dots are made only when a size is set. Each dot is twice the size across, with the size
        // as margin on each side; for example, 4dp gives an 8dp dot taking 16dp of the row.
        if (pointSizeDp > 0) {
            int size = DensityUtils.dip2px(getContext(), pointSizeDp);
            for (int i = 0; i < urls.size(); i++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size * 2, size * 2);
                params.leftMargin = size;
                params.rightMargin = size;
                pointLayout.addView(point, params);
            }
            // The first dot is lit to match the pager's first page.
            showPoint(0);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
            }
        });
        // Clears any earlier post, so calling finishConfig again does not run two timers at once.
        removeCallbacks(turnPage);
        if (intervalSeconds > 0) {
            postDelayed(turnPage, intervalSeconds * 1000L);
        }
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    /**
     * Each call makes a new oval drawable for every dot: white for the current page, a see-through
     * grey for the others.
     */
    private void showPoint(int position) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.argb(0x88, 0x99, 0x99, 0x99));
            pointLayout.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The runnable reposts itself, so without this it would keep running after the view leaves
        // the window.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    /**
     * Each page is a new ImageView. instantiateItem returns the view itself, which is what
     * isViewFromObject compares against.
     */
    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The rounded-corner transform is used only when a radius is set. Otherwise the
            // options are left empty.
            RequestOptions options = roundCornersDp > 0
                    ? RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(getContext(), roundCornersDp)))
                    : new RequestOptions();
            Glide.with(getContext()).load(ProtocolUtil.getFullServerUrlForMall(urls.get(position))).apply(options).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        // The final position captured above is the index reported for the click.
                        bannerListener.onBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This removes the same ImageView that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }
}
