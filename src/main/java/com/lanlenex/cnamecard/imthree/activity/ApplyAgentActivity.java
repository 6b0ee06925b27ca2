/*
 * Screen that only supplies its layout, activity_apply_agent. Its init hooks are empty, so the
 * bound tvView99 and btView10 get no text or listeners here.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;

/**
 * 申请代理
 */
public class ApplyAgentActivity extends BaseSuperActivity {

    @BindView(R.id.tv_view_99)
    TextView tvView99;
    @BindView(R.id.bt_view_10)
    Button btView10;


    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_apply_agent;
    }


}
