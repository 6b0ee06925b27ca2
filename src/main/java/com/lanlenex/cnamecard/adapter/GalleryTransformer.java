/*
 * Gives a ViewPager a gallery look. Each page is scaled down and pulled toward the middle in
 * proportion to how far its center lies from the pager's center, so side pages appear smaller and
 * closer in.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

public class GalleryTransformer implements ViewPager.PageTransformer {

    private ViewPager viewPager;
    private int maxTranslateOffsetX;

    public GalleryTransformer(Context context) {
        // Sets the pull distance at an offset rate of 1 to 180dp, converted to pixels.
        maxTranslateOffsetX = dp2px(context, 180);
    }

    @Override
    public void transformPage(View page, float position) {
        if (viewPager == null) {
            // The pager is taken from the first page's parent and cached for later calls.
            viewPager = (ViewPager) page.getParent();
        }

        // The offset comes from actual on-screen positions rather than the position argument. For
        // example, with a pager width of 1000 and a page one width to the right, the offset is
        // 1000, the rate 0.2, the scale 0.8, and at density 2 (360px max) translationX is -72.
        int leftInScreen = page.getLeft() - viewPager.getScrollX();
        int centerXInViewPager = leftInScreen + page.getMeasuredWidth() / 2;
        int offsetFromCenterInViewPager = centerXInViewPager - viewPager.getMeasuredWidth() / 2;
        float offsetRate = (float) offsetFromCenterInViewPager * 0.2f / viewPager.getMeasuredWidth();

        // Scaling is skipped once the factor is not positive, which needs the page center five or
        // more pager widths from the middle.
        float scaleFactor = 1 - Math.abs(offsetRate);
        if (scaleFactor > 0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setTranslationX(-maxTranslateOffsetX * offsetRate);
        }
    }

    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 180dp at density 2 gives 360.
        return (int) (dp * scale + 0.5f);
    }
}
