package com.lanlenex.cnamecard.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.lanlenex.cnamecard.R;

/**
 * The app's "load more" row for list adapters: a spinner while loading, a retry text on failure
 * and a "no more" text at the end (layout view_custom_load_more).
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_layout;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail_tv;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end_tv;
    }
}
