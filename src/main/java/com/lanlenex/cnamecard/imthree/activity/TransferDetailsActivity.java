/*
 * Shows one transfer record that the caller passes in the intent under the key "DetailsBean". The
 * base activity's hooks set the layout, a white status bar and the toolbar title, and initHttpData
 * reads the extra and fills the six text views; when the extra is absent the views keep whatever
 * the layout gives them.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.bean.TransferNotesBean;
import com.mf.upload.StringTools;

/**
 * 转账详情
 */
public class TransferDetailsActivity extends BaseSuperActivity {
    @BindView(R.id.tv_view_156)
    TextView tvView156;
    @BindView(R.id.tv_view_157)
    TextView tvView157;
    @BindView(R.id.tv_view_158)
    TextView tvView158;
    @BindView(R.id.tv_view_159)
    TextView tvView159;
    @BindView(R.id.tv_view_160)
    TextView tvView160;
    @BindView(R.id.tv_view_161)
    TextView tvView161;

    @Override
    protected int setLayoutRes() {
        return R.layout.activty_transfer_details;
    }

    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);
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
        // The cast requires the caller to put a TransferNotesBean ListBean under this key, which
        // TransferNotesActivity does with the tapped adapter item.
        TransferNotesBean.DataBean.QueryResultMiniVoBean.ListBean item = (TransferNotesBean.DataBean.QueryResultMiniVoBean.ListBean) getIntent().getSerializableExtra("DetailsBean");
        // 开始赋值
        if (null != item) {
            // Both amount lines add the currency name after a space, so an amount of 100 with name
            // X reads "100 X"; the name passes through getStringRemoveNull with "" as its
            // fallback.
            tvView156.setText(item.getCurrentMoney() + " " + StringTools.getStringRemoveNull(item.getMoneyName(), ""));
            tvView157.setText(item.getMoney_D() + " " + StringTools.getStringRemoveNull(item.getMoneyName(), ""));
            tvView158.setText(StringTools.getStringRemoveNull(item.getPassportName(), ""));
            tvView159.setText(StringTools.getStringRemoveNull(item.getBenefitPassportName(), ""));
            tvView160.setText(StringTools.getStringRemoveNull(item.getExplainInfo(), ""));
            tvView161.setText(StringTools.getStringRemoveNull(item.getAddTime(), ""));
        }
    }
}
