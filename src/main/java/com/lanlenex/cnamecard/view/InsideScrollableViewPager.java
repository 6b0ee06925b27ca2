/*
 * Extends ViewPager without changing how it measures, and adds a static helper that turns a view's
 * id into a readable resource name.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class InsideScrollableViewPager extends ViewPager {
    private static final String TAG = "InsideViewPager";

    public InsideScrollableViewPager(@NonNull Context context) {
        super(context);
    }

    public InsideScrollableViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only delegates to ViewPager, so pages are measured exactly as in the base class.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Returns the full resource name in package:type/entry form, or no-id when the view has no id
     * or the id is not found in its resources.
     */
    public static String getId(View view) {
        if (view.getId() == NO_ID) return "no-id";
        try {
            return view.getResources().getResourceName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "no-id";
        }
    }
}
