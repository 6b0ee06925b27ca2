/*
 * Grows a view's touch area by 20 dp on each side by giving its parent a TouchDelegate. The work
 * is posted to the parent so it runs after layout, when getHitRect returns the view's real bounds
 * in parent coordinates.
 */
package com.mf.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Makes a small control easier to hit by handing its parent a larger touch area.
 */
public class SetBigClickAreaUtils {
    private static final int EXTRA_DP = 20;

    public static void toSetBigClickArea(final View view) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                int extra = DensityUtils.dip2px(view.getContext(), EXTRA_DP);
                bounds.left -= extra;
                bounds.top -= extra;
                bounds.right += extra;
                bounds.bottom += extra;
                // A parent holds only one delegate, so enlarging a second child of the same parent
                // replaces the first.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
