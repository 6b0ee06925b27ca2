package com.lanlenex.cnamecard.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size helpers.
 */
public class DisplayUtils {

    /**
     * The screen width (isWidth true) or height in dp, which callers turn back into pixels with
     * DensityUtils.dip2px after taking off their margins.
     */
    public static int getScreenProperty(Activity activity, boolean isWidth) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int pixels = isWidth ? metrics.widthPixels : metrics.heightPixels;
        return (int) (pixels / metrics.density);
    }
}
