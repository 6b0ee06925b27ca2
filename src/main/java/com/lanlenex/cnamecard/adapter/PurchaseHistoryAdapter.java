/*
 * Fills an item_purchase row from a purchase record. The remark becomes the name, and the add
 * time, price and payment method are each formatted into their own string resource template.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.PurchaseHistoryBean;

public class PurchaseHistoryAdapter extends BaseQuickAdapter<PurchaseHistoryBean.DataBean.QueryResultMiniVoBean.ListBean, BaseViewHolder> {
    private Context context;

    public PurchaseHistoryAdapter(Context context) {
        super(R.layout.item_purchase);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseHistoryBean.DataBean.QueryResultMiniVoBean.ListBean listBean) {
        TextView purchaseName = helper.getView(R.id.purchase_name);
        TextView purchaseTime = helper.getView(R.id.purchase_time);
        TextView purchasingPrice = helper.getView(R.id.purchasing_price);
        TextView payWay = helper.getView(R.id.pay_way);
        purchaseName.setText(listBean.getRemark());
        purchaseTime.setText(String.format(context.getString(R.string.purchase_time),listBean.getAddTime()));
        // The price is concatenated with an empty string so it is passed to the template as text.
        purchasingPrice.setText(String.format(context.getString(R.string.amount_of_consumption),listBean.getPrice()+""));
        payWay.setText(String.format(context.getString(R.string.pay_way),listBean.getPayment()));

    }
}
