/*
 * Shows one bill entry passed in the intent: its money, state and add time. It also shows a
 * balance computed from the list-wide incoming and outgoing totals that BillActivity sends along.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.bean.BillListBean;
import com.lanlenex.cnamecard.utils.DoubleUtil;
import com.mf.upload.StringTools;

/**
 * 账单详情
 */
public class BillDetailsActivity extends BaseSuperActivity {

    @BindView(R.id.tv_view_173)
    TextView tvView173;
    @BindView(R.id.tv_view_174)
    TextView tvView174;
    @BindView(R.id.tv_view_175)
    TextView tvView175;
    @BindView(R.id.tv_view_176)
    TextView tvView176;
    @BindView(R.id.tv_view_177)
    TextView tvView177;

    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_bill_details;
    }

    @Override
    protected void initDatas() {
        setToolbarTitle(R.string.detail);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initHttpData() {
        super.initHttpData();
        // Both totals arrive as strings taken from BillActivity's total text views and are parsed
        // here. For example, "120.5" becomes 120.5.
        double inMoney = Double.valueOf(getIntent().getStringExtra("inMoney"));
        double outMoney = Double.valueOf(getIntent().getStringExtra("outMoney"));
        BillListBean.DataBeanX.DataBean.ListBean listBean = (BillListBean.DataBeanX.DataBean.ListBean) getIntent().getSerializableExtra("BillListBean.DataBeanX.DataBean.ListBean");
        // If the entry extra is absent, nothing is filled in, including the balance.
        if (listBean != null) {
            tvView173.setText(listBean.getMoney() + "");
            // The balance comes from the list-wide totals, not from this entry. The DoubleUtil.sub
            // result of the two totals is rounded by DoubleUtil.round to 2 places, and then the
            // balance string is appended.
            String str = DoubleUtil.round(DoubleUtil.sub(inMoney, outMoney), 2) + getString(R.string.balance);
            tvView175.setText(StringTools.getStringRemoveNull(str, ""));
            tvView176.setText(StringTools.getStringRemoveNull(listBean.getState(), ""));
            tvView177.setText(StringTools.getStringRemoveNull(listBean.getAddTime(), ""));
        }
    }
}
