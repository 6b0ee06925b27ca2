/*
 * Stand-in for SmartRefreshHeader 1.1 (com.scwang.smartrefresh.header), which no registry
 * serves: the pull-to-refresh header, a round spinner shown by SmartRefreshLayout while
 * refreshing, on a coloured band when the bezier wave is on.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialHeader extends FrameLayout {

    private boolean showBezierWave = false;
    private boolean scrollableWhenRefreshing = true;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
        setMinimumHeight(size * 2);
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        this.showBezierWave = show;
        return this;
    }

    public boolean isShowBezierWave() {
        return showBezierWave;
    }

    /** Whether the content may still be scrolled while the header shows the refresh. */
    public MaterialHeader sethScrollableWhenRefreshing(boolean scrollable) {
        this.scrollableWhenRefreshing = scrollable;
        return this;
    }

    public boolean isScrollableWhenRefreshing() {
        return scrollableWhenRefreshing;
    }
}
