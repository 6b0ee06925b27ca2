package com.lanlenex.cnamecard.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.BillListBean;
import com.mf.upload.StringTools;

import java.util.List;

/**
 * Bill rows: description, type, amount, state and creation time.
 */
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

        TextView tv_view_165 = helper.getView(R.id.tv_view_165);//账单说明
        TextView tv_view_166 = helper.getView(R.id.tv_view_166);//交易号
        TextView tv_view_167 = helper.getView(R.id.tv_view_167);//交易类型

        tv_view_165.setText(StringTools.getStringRemoveNull(item.getExplainInfo(),""));
        // The transaction number view is always set to empty text; nothing from the item is shown
        // there.
        tv_view_166.setText("");
        tv_view_167.setText(StringTools.getStringRemoveNull(item.getType(),""));



        TextView tv_view_168 = helper.getView(R.id.tv_view_168);//金额
        TextView tv_view_169 = helper.getView(R.id.tv_view_169);//状态
        TextView tv_view_170 = helper.getView(R.id.tv_view_170);//创建时间

        // Concatenation with an empty string prints the amount through String.valueOf, with no
        // number formatting.
        tv_view_168.setText(""+item.getMoney());
        // Null state and time are shown as empty text.
        tv_view_169.setText(StringTools.getStringRemoveNull(item.getState(),""));
        tv_view_170.setText(StringTools.getStringRemoveNull(item.getAddTime(),""));

        tv_view_170.setText(StringTools.getStringRemoveNull(item.getAddTime(),""));


    }
}
