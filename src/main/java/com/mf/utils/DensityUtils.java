/*
 * Converts dp to pixels by multiplying by the display density; the int results round by adding 0.5
 * before truncating.
 */
package com.mf.utils;

import android.content.Context;

/**
 * dp to px conversions with the screen density.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        // For example, 6 dp at density 2.75 gives 16.5, which becomes 17.
        return (int) (dipTopx(context, dpValue) + 0.5f);
    }

    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static float dipTopx(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}
