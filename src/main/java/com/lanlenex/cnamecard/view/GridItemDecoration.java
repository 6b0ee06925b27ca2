/*
 * Reserves gap space around each cell of a RecyclerView and paints it in one colour.
 * getItemOffsets takes the column from the adapter position and the span count, which comes from a
 * GridLayoutManager or is 1 for any other layout manager. It splits the horizontal gap between
 * neighbouring cells and adds the vertical gap below each cell except, when the flag is off, on
 * the last row. onDraw then fills the strips between each child's own edges and its decorated
 * bounds. Builder turns dimension and colour resource ids into pixels and a colour int through its
 * Context before building.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between the cells of a grid, painted in one colour: horizontalSpan px between columns,
 * verticalSpan px between rows; the last row gets its gap below only with showLastLine.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontalSpan;
    private final int mVerticalSpan;
    private final boolean mShowLastLine;
    /**
     * One Paint shared by every draw call; only its colour is ever set.
     */
    private final Paint mPaint = new Paint();

    public GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        mHorizontalSpan = horizontalSpan;
        mVerticalSpan = verticalSpan;
        mShowLastLine = showLastLine;
        mPaint.setColor(color);
    }

    /**
     * With a non-grid layout manager every position falls in column 0 of 1, so left and right come
     * out 0 and only the bottom gap remains.
     */
    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Ceiling division: 7 items in 3 spans gives rows = 9 / 3 = 3, so positions 6 and up form
        // the last row and 3–5 do not.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child that is being removed has no adapter position; outRect is then left as it came.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        // Taken from the layout pass's State rather than the adapter, so the last-row test matches
        // what is being laid out.
        int itemCount = state.getItemCount();
        int column = position % spanCount;
        // Each cell gives up an equal share of the column gaps, so all cells stay the same width.
        outRect.left = column * mHorizontalSpan / spanCount;
        // With a gap of 12 and 3 spans, columns 0, 1 and 2 get left/right of 0/8, 4/4 and 8/0:
        // every cell loses 8 px, and each right-plus-left pair between neighbours adds up to 12.
        outRect.right = mHorizontalSpan - (column + 1) * mHorizontalSpan / spanCount;
        // A bottom gap of 0 on the last row leaves no strip for onDraw to paint there.
        outRect.bottom = isLastRow(position, spanCount, itemCount) && !mShowLastLine ? 0 : mVerticalSpan;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs before the children are drawn, so the strips lie under the cells and show only in
        // the offset space.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect offsets = new Rect();
            // Bounds include this decoration's offsets and the child's margins; the three rects
            // below fill what lies between them and the child's margin edges.
            parent.getDecoratedBoundsWithMargins(child, offsets);
            c.drawRect(offsets.left, child.getBottom() + lp.bottomMargin, offsets.right, offsets.bottom, mPaint);
            c.drawRect(offsets.left, offsets.top, child.getLeft() - lp.leftMargin, offsets.bottom, mPaint);
            c.drawRect(child.getRight() + lp.rightMargin, offsets.top, offsets.right, offsets.bottom, mPaint);
        }
    }

    /**
     * Fields start at 0 and false, so an unset span gives no gap and an unset colour is 0, fully
     * transparent.
     */
    public static class Builder {
        private final Context mContext;
        private int mHorizontalSpan;
        private int mVerticalSpan;
        private int mColor;
        private boolean mShowLastLine;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setHorizontalSpan(@DimenRes int horizontalSpan) {
            // getDimensionPixelSize rounds to whole pixels, matching the int offsets in
            // getItemOffsets.
            mHorizontalSpan = mContext.getResources().getDimensionPixelSize(horizontalSpan);
            return this;
        }

        public Builder setVerticalSpan(@DimenRes int verticalSpan) {
            mVerticalSpan = mContext.getResources().getDimensionPixelSize(verticalSpan);
            return this;
        }

        public Builder setColorResource(@ColorRes int color) {
            mColor = ContextCompat.getColor(mContext, color);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            mShowLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(mHorizontalSpan, mVerticalSpan, mColor, mShowLastLine);
        }
    }
}
