package com.mf.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.widget.Toast;

/**
 * Toasts and the soft keyboard height.
 */
public class CommonUtils {

    public static void showToastShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showToastLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Height of the soft keyboard: the part of the window's root view that the visible frame
     * leaves uncovered at the bottom; 0 while the keyboard is hidden.
     */
    public static int getSupportSoftInputHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int rootHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        return Math.max(0, rootHeight - frame.bottom);
    }
}
