/*
 * Base activity that sets the layout from setLayoutRes() and then runs initViews, initDatas and
 * initEvents in that order inside onCreate. It also holds shared screen helpers: a
 * SmartRefreshLayout style, status-bar styling through ImmersionBar or StatusBarUtil, sizing of an
 * optional sink_into spacer, and an optional no_data_ll empty view. initHttpData is called the
 * first time the window gains focus, as tracked by isHasFocus.
 */
package com.lanlenex.cnamecard.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.utils.PreferenceUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public abstract class BaseSuperActivity extends BaseActivity {
    /**
     * Starts true and is cleared on the first focus gain, so initHttpData runs once per instance
     * unless a subclass sets this back to true.
     */
    protected boolean isHasFocus = true;//标记是否是第一次获取前台

    /**
     * Both views are optional: a layout without these ids leaves the fields null.
     */
    @Nullable
    @BindView(R.id.sink_into)
    View sink_into;

    @Nullable
    @BindView(R.id.no_data_ll)
    LinearLayout no_data_ll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutRes());
        initViews();
        initDatas();
        initEvents();
    }

    protected abstract int setLayoutRes();

    @Override
    protected void setRefreshHeaderFooter(SmartRefreshLayout refreshLayout) {
        // This header hides the Bezier wave, while BaseSuperFragment's version shows it.
        MaterialHeader header = new MaterialHeader(this);
        header.setShowBezierWave(false);
        //设置下拉刷新控件跟随滚动
        header.sethScrollableWhenRefreshing(true);
        refreshLayout.setRefreshHeader(header);
        //设置上拉加载footer样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).
                setSpinnerStyle(SpinnerStyle.Translate));
        //设置主色调
        refreshLayout.setPrimaryColors(ContextCompat.getColor(this, R.color.theme_background));
        //刷新和加载的时候允许操作内容视图
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
    }

    protected abstract void initViews();

    protected abstract void initDatas();

    protected abstract void initEvents();

    protected void setStatusBarTransparent() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
    }

    protected void setImmersionBar(int mode, int statusBarColor) {
        // Mode 0 fits content below the status bar and tints it with statusBarColor. Mode 1
        // ignores statusBarColor and uses sink_into as the status-bar placeholder, with keyboard
        // handling on. Any other mode does nothing. Both modes use dark status-bar text.
        if (mode == 0) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(statusBarColor)
                    .statusBarDarkFont(true)
                    .init();
        } else if (mode == 1) {
            ImmersionBar.with(this)
                    .statusBarView(sink_into)
                    .statusBarDarkFont(true)
                    .keyboardEnable(true)
                    .init();
        }
    }

    /**
     * 设置需要下沉的区域高度和颜色
     */
    protected void setSinkIntoHeigthColor(int sinkIntoHeight, int color) {
        // Below KitKat the spacer is sized and painted by hand. From KitKat on,
        // StatusBarUtil.setColor colors the bar and sink_into is left alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//4.4以下
            if (sink_into != null) {
                StatusBarUtil.setTransparent(this);
                int statusBarHeight = 0;

                // A height of zero or less falls back to the stored statusBarHeight preference,
                // which defaults to 0. For example, 0 with nothing stored gives a 0-pixel spacer,
                // while 48 gives 48.
                if (sinkIntoHeight <= 0) {
                    statusBarHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
                } else {
                    statusBarHeight = sinkIntoHeight;
                }
                // The cast requires sink_into to sit inside a LinearLayout, and color here is a
                // resource id resolved through getResources().
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sink_into.getLayoutParams();
                lp.height = statusBarHeight;
                sink_into.setLayoutParams(lp);
                sink_into.setBackgroundColor(getResources().getColor(color));
            }
        } else {
            StatusBarUtil.setColor(this, color);
        }

    }

    /**
     * Both mode helpers first make the given activity immersive with the mf utility, then set dark
     * or light icons with the app's StatusBarUtil.
     */
    protected void setDarkMode(Activity activity) {
        com.mf.utils.StatusBarUtil.immersive(activity);
        StatusBarUtil.setDarkMode(activity);
    }

    protected void setLightMode(Activity activity) {
        com.mf.utils.StatusBarUtil.immersive(activity);
        StatusBarUtil.setLightMode(activity);
    }

    /**
     * isVisible is unboxed, so it must not be null. Nothing happens when the layout has no
     * no_data_ll.
     */
    protected void setShowNoDataView(Boolean isVisible) {
        if (no_data_ll != null) {
            if (isVisible) {
                no_data_ll.setVisibility(View.VISIBLE);
            } else {
                no_data_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * If absent, no_data_ll is inflated from R.layout.no_data against the list's parent without
     * attaching it. It is then kept for later calls, including the Boolean overload. Only page 0
     * installs it as the adapter's empty view.
     */
    protected void setShowNoDataView(RecyclerView mRecyclerView, BaseQuickAdapter mAdapter, int page) {
        if (no_data_ll == null) {
            no_data_ll = (LinearLayout) getLayoutInflater().
                    inflate(R.layout.no_data, (ViewGroup) mRecyclerView.getParent(), false);
        }
        if (no_data_ll != null) {
            if (page == 0) {//第一页
                mAdapter.setEmptyView(no_data_ll);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            return;
        }
        if (isHasFocus) {
            isHasFocus = false;
            initHttpData();
        }
    }


    /**
     * 首次获取窗口焦点时请求数据
     */
    protected void initHttpData() {

    }

    /**
     * These BaseActivity hooks stay empty; setup in this hierarchy goes through the three hooks
     * called from onCreate.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

}
