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

/**
 * Redemption record row. The colour of the status text depends on whether the record has been
 * exchanged.
 */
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
        TextView tvView135 = helper.getView(R.id.tv_view_135);
        // Only 1 counts as exchanged; every other value gets the warning colour.
        if (bean.getIsExchanged() == 1) {
            tvView135.setTextColor(ContextCompat.getColor(mContext, R.color.color_22CBA3));
        } else {
            tvView135.setTextColor(ContextCompat.getColor(mContext, R.color.warning_text_color));
        }
        // Null strings are shown as empty text.
        tvView135.setText(StringTools.getStringRemoveNull(bean.getExchangedStr(), ""));
        TextView tvView136 = helper.getView(R.id.tv_view_136);
        tvView136.setText(StringTools.getStringRemoveNull(bean.getMoneyName(), ""));
        TextView tvView137 = helper.getView(R.id.tv_view_137);
        tvView137.setText(StringTools.getStringRemoveNull(bean.getRemark(), ""));
        TextView tvView138 = helper.getView(R.id.tv_view_138);
        // The amount is shown as Java's default double text, e.g. 12.0 rather than 12.00.
        tvView138.setText(bean.getAmountDouble() + "");
        TextView tvView162 = helper.getView(R.id.tv_view_162);
        tvView162.setText(StringTools.getStringRemoveNull(bean.getAddTime(),""));
    }
}
