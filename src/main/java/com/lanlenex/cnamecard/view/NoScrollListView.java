/*
 * A RecyclerView that takes no part in nested scrolling and measures itself with an AT_MOST height
 * far larger than any screen, so it grows to the full height of its rows inside a scrolling page.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A list that shows all its rows at full height and leaves scrolling to the page around it.
 */
public class NoScrollListView extends RecyclerView {

    public NoScrollListView(Context context) {
        super(context);
        // With nested scrolling off, scroll gestures are not shared with the scrolling parent
        // around it.
        setNestedScrollingEnabled(false);
    }

    public NoScrollListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public NoScrollListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is ignored; MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec
        // keeps for size, leaving the two mode bits intact.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
