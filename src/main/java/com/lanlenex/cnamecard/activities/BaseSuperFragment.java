/*
 * Fragment base that reports setLayoutResId() as its layout and runs initViews, initDatas and
 * initEvents in order from initData. It also styles a SmartRefreshLayout with the theme color, a
 * Material header showing the Bezier wave, and a translating classic footer.
 */
package com.lanlenex.cnamecard.activities;

import android.support.v4.content.ContextCompat;

import com.lanlenex.cnamecard.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public abstract class BaseSuperFragment extends BaseFragment implements ViewDataEvent {

    @Override
    protected int layoutResource() {
        return setLayoutResId();
    }

    @Override
    protected void initData() {
        initViews();
        initDatas();
        initEvents();
    }

    protected abstract int setLayoutResId();

    /**
     * Uses getContext(), so call it only while the fragment is attached.
     */
    protected void setRefreshHeaderFooter(SmartRefreshLayout refreshLayout){
        //设置主色调
        refreshLayout.setPrimaryColors(ContextCompat.getColor(getContext(), R.color.theme_background));
        //设置下拉刷新头部自定义的样式
        MaterialHeader header = new MaterialHeader(getContext());
        header.setShowBezierWave(true);
        refreshLayout.setRefreshHeader(header);

        //设置上拉加载footer样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()).
                setSpinnerStyle(SpinnerStyle.Translate));
    }

    /**
     * Left empty; setup goes through the three hooks run from initData.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void initListener() {

    }
}
