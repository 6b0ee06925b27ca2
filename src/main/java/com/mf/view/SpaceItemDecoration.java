/*
 * Gives every item the same fixed offsets in px on all four sides, whatever its position in the
 * list.
 */
package com.mf.view;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Empty space around each item of a list, in px.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int top;
    private final int bottom;
    private final int left;
    private final int right;

    public SpaceItemDecoration(int top, int bottom, int left, int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Rect.set takes left, top, right, bottom, not the constructor's order; adjacent rows add
        // bottom to top, so 8 and 8 leave 16 px between them.
        outRect.set(left, top, right, bottom);
    }
}
