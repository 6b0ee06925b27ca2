/*
 * Caps the height of a RecyclerView at android:maxHeight, read once at construction, by rewriting
 * the height spec before the normal measure runs.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that grows with its items up to android:maxHeight, then scrolls.
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        // Without the attribute this is 0, which turns the cap off.
        maxHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mode = MeasureSpec.getMode(heightSpec);
        // An EXACTLY spec is left alone, so a fixed height in the layout wins over the cap.
        if (maxHeight > 0 && mode != MeasureSpec.EXACTLY) {
            // Parent AT_MOST 800 with a cap of 500 gives AT_MOST 500; UNSPECIFIED also becomes
            // AT_MOST 500.
            int limit = mode == MeasureSpec.AT_MOST
                    ? Math.min(MeasureSpec.getSize(heightSpec), maxHeight) : maxHeight;
            heightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
