/*
 * ViewPager calls this for each page with its place relative to the centre: 0 is centred and -1 or
 * 1 is one page off. The scale shrinks with that distance down to a floor, and the alpha goes from
 * full to half across that range. Pages more than one page away are hidden.
 */
package com.lanlenex.cnamecard.view.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink and fade as they leave the centre, down to 85% size and 50% opacity.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Pages beyond one page away are only made transparent and keep whatever scale they last
        // had.
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        // For example, position 0.1 gives scale 0.9; at 0.15 or further it stays at 0.85.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vertMargin = pageHeight * (1 - scaleFactor) / 2;
        float horzMargin = pageWidth * (1 - scaleFactor) / 2;
        // Scaling shrinks the page about its centre and leaves a gap toward the centred page. This
        // translation pulls the page back toward it, by less than the full gap.
        if (position < 0) {
            page.setTranslationX(horzMargin - vertMargin / 2);
        } else {
            page.setTranslationX(-horzMargin + vertMargin / 2);
        }
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        // Scale is mapped linearly onto 0.5 to 1. For example, scale 0.9 gives 0.5 + (0.05 / 0.15)
        // × 0.5 ≈ 0.667.
        page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
