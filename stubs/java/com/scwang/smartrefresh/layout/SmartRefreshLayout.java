/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), which no registry serves.
 * A FrameLayout around one content view: pulling down while the content is at its top starts a
 * refresh (the header shows, the listener's onRefresh runs), pulling up while it is at its end
 * starts a load (the footer shows, onLoadMore runs); finishRefresh / finishLoadMore hide them.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * While pulling, only the content follows the finger, at half the distance, and the header stays
 * hidden until the pull is released, whereas the library's header slides into view with the pull.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private int state = IDLE;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean disableContentWhenRefresh = false;
    private boolean disableContentWhenLoading = false;
    private int[] primaryColors;
    private OnRefreshLoadMoreListener listener;

    private View content;
    private View header;
    private View footer;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    // ---- settings ----

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        this.manualLoadMore = true;
        this.enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public SmartRefreshLayout setRefreshHeader(View header) {
        this.header = replace(this.header, header, Gravity.TOP);
        applyPrimaryColors();
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(View footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
        if (!manualLoadMore) {
            enableLoadMore = true;
        }
        return this;
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** The first colour is the header's band colour (shown with MaterialHeader's bezier wave). */
    public SmartRefreshLayout setPrimaryColors(int... colors) {
        this.primaryColors = colors;
        applyPrimaryColors();
        return this;
    }

    private void applyPrimaryColors() {
        if (header != null && primaryColors != null && primaryColors.length > 0
                && (!(header instanceof MaterialHeader) || ((MaterialHeader) header).isShowBezierWave())) {
            header.setBackgroundColor(primaryColors[0]);
        }
    }

    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        this.disableContentWhenRefresh = disable;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        this.disableContentWhenLoading = disable;
        return this;
    }

    // ---- refresh and load ----

    /** Starts a refresh as if the user had pulled; the listener is told on the next frame. */
    @Override
    public boolean autoRefresh() {
        if (state != IDLE) {
            return false;
        }
        showRefreshing();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING && listener != null) {
                    listener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    private void showRefreshing() {
        state = REFRESHING;
        if (header == null) {
            setRefreshHeader(new MaterialHeader(getContext()));
        }
        header.setVisibility(VISIBLE);
        header.bringToFront();
    }

    private void startRefresh() {
        showRefreshing();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        footer.setVisibility(VISIBLE);
        footer.bringToFront();
        if (content != null && footer instanceof ClassicsFooter
                && ((ClassicsFooter) footer).getSpinnerStyle() == SpinnerStyle.Translate) {
            footer.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            content.setTranslationY(-footer.getMeasuredHeight());
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // The header is hidden at once, and finishLoadMore below likewise hides the footer at
        // once; the library animates both closed.
        if (state == REFRESHING) {
            state = IDLE;
        }
        if (header != null) {
            header.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        if (content != null) {
            content.setTranslationY(0);
        }
        return this;
    }

    // ---- touch ----

    private boolean contentCanScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private boolean startDrag(float dy) {
        if (state != IDLE) {
            return false;
        }
        if (dy > touchSlop && enableRefresh && !contentCanScroll(-1)) {
            dragging = 1;
        } else if (dy < -touchSlop && enableLoadMore && !contentCanScroll(1)) {
            dragging = -1;
        }
        return dragging != 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean blockContent = (state == REFRESHING && (disableContentWhenRefresh
                || (header instanceof MaterialHeader && !((MaterialHeader) header).isScrollableWhenRefreshing())))
                || (state == LOADING && disableContentWhenLoading);
        return blockContent || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return dragging != 0 || startDrag(ev.getY() - downY);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (dragging != 0 || startDrag(dy)) {
                    if (content != null) {
                        content.setTranslationY(dy / 2);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    if (content != null) {
                        content.setTranslationY(0);
                    }
                    boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(dy) / 2 >= triggerDistance;
                    if (released && dragging > 0) {
                        startRefresh();
                    } else if (released) {
                        startLoadMore();
                    }
                    dragging = 0;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
