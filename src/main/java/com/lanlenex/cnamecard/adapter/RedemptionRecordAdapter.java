/*
 * Binds redemption record entries into five text views of the row layout. The exchanged status
 * text is colored by the exchanged flag, the string fields go through
 * StringTools.getStringRemoveNull with an empty fallback, and the amount is shown by plain string
 * concatenation. The three constructors pass the layout and/or data list straight to
 * BaseQuickAdapter.
 */
package com.lanlenex.cnamecard.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.RedemptionRecordListBean;
import com.mf.upload.StringTools;

import java.util.List;

public class RedemptionRecordAdapter extends BaseQuickAdapter<RedemptionRecordListBean.DataBean.ListBean, BaseViewHolder> {
    public RedemptionRecordAdapter(int layoutResId, @Nullable List<RedemptionRecordListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public RedemptionRecordAdapter(@Nullable List<RedemptionRecordListBean.DataBean.ListBean> data) {
        super(data);
    }

    public RedemptionRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedemptionRecordListBean.DataBean.ListBean bean) {
        TextView tvExchanged = helper.getView(R.id.tv_view_135);
        // Only a flag of exactly 1 gets color_22CBA3; every other value, such as 0, gets the
        // warning color.
        if (bean.getIsExchanged() == 1) {
            tvExchanged.setTextColor(ContextCompat.getColor(mContext, R.color.color_22CBA3));
        } else {
            tvExchanged.setTextColor(ContextCompat.getColor(mContext, R.color.warning_text_color));
        }
        tvExchanged.setText(StringTools.getStringRemoveNull(bean.getExchangedStr(), ""));
        TextView tvMoneyName = helper.getView(R.id.tv_view_136);
        tvMoneyName.setText(StringTools.getStringRemoveNull(bean.getMoneyName(), ""));
        TextView tvRemark = helper.getView(R.id.tv_view_137);
        tvRemark.setText(StringTools.getStringRemoveNull(bean.getRemark(), ""));
        TextView tvAmount = helper.getView(R.id.tv_view_138);
        // No number formatting is applied; the value is converted to text by concatenation.
        tvAmount.setText(bean.getAmountDouble() + "");
        TextView tvAddTime = helper.getView(R.id.tv_view_162);
        tvAddTime.setText(StringTools.getStringRemoveNull(bean.getAddTime(),""));
    }
}
