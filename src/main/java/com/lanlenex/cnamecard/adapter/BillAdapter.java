/*
 * Fills one bill row per entry with its explanation, type, amount, state and creation time, each
 * in its own text view, and always sets the trade-number view to empty.
 */
package com.lanlenex.cnamecard.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.BillListBean;
import com.mf.upload.StringTools;

import java.util.List;

public class BillAdapter extends BaseQuickAdapter<BillListBean.DataBeanX.DataBean.ListBean, BaseViewHolder> {
    public BillAdapter(int layoutResId, @Nullable List<BillListBean.DataBeanX.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public BillAdapter(@Nullable List<BillListBean.DataBeanX.DataBean.ListBean> data) {
        super(data);
    }

    public BillAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillListBean.DataBeanX.DataBean.ListBean item) {

        TextView tvExplain = helper.getView(R.id.tv_view_165);//账单说明
        TextView tvTradeNumber = helper.getView(R.id.tv_view_166);//交易号
        TextView tvType = helper.getView(R.id.tv_view_167);//交易类型

        tvExplain.setText(StringTools.getStringRemoveNull(item.getExplainInfo(),""));
        // No field of the entry feeds the trade number, so the view is blanked, which also clears
        // text left over from a recycled row.
        tvTradeNumber.setText("");
        tvType.setText(StringTools.getStringRemoveNull(item.getType(),""));



        TextView tvMoney = helper.getView(R.id.tv_view_168);//金额
        TextView tvState = helper.getView(R.id.tv_view_169);//状态
        TextView tvAddTime = helper.getView(R.id.tv_view_170);//创建时间

        // Appending to "" converts the amount with its default string form, e.g. a value of 12.5
        // is shown as "12.5".
        tvMoney.setText(""+item.getMoney());
        tvState.setText(StringTools.getStringRemoveNull(item.getState(),""));
        tvAddTime.setText(StringTools.getStringRemoveNull(item.getAddTime(),""));

        tvAddTime.setText(StringTools.getStringRemoveNull(item.getAddTime(),""));


    }
}
