package com.lanlenex.cnamecard.view.scroll;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid inside a scroll view: it does not scroll itself, so the scroll view scrolls the whole
 * page, grid included.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
