/*
 * Keeps an activity's content sized to the visible part of its window, so the content shrinks when
 * something such as a soft keyboard covers more than a quarter of the root height. assistActivity
 * must be called after the content view is set, because the constructor reads the first child of
 * android.R.id.content. The global layout listener holds the instance, so no caller needs to keep
 * a reference.
 */
package com.lanlenex.cnamecard.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 描述：使用View.getWindowVisibleDisplayFrame()方法来获取可视区域的大小。
 *
 */
public class AndroidBug5497Workaround {
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static void assistActivity (Activity activity) {
        new AndroidBug5497Workaround(activity);
    }
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    Activity mActivity;


    private AndroidBug5497Workaround(Activity activity) {
        mActivity = activity;

        FrameLayout content = mActivity.findViewById(android.R.id.content);
        // This is null before the content view is set, which would make the next line throw.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout pass always sets a height; later
        // passes act only when the visible height changes, which keeps requestLayout from looping.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: a root of 2000 px and a usable height of 1200 px give a difference of 800,
            // above 500, so the height becomes 1200; a difference of 100 restores the full 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }


    private int computeUsableHeight() {
        // 获取当前窗口DecorView的可视区域，rect.top 为状态栏高度
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusHeight = rect.top;
        // 获取当前窗口可视内容的高度
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 及以上：可视内容高度加上状态栏高度
            return (r.bottom - r.top) + statusHeight;
        } else {
            // 低版本：仅返回可视内容高度
            return (r.bottom - r.top);
        }


    }

}
