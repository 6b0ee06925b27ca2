/*
 * Binds shop products into selectable rows that show name and price, and tints both blue when the
 * product is selected. Each row's background shape depends on its place in the list. selectItem
 * keeps at most one product selected by clearing every flag before setting the chosen one, then
 * redraws all rows.
 */
package com.lanlenex.cnamecard.activities.register.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.RegisterInfoMainBean;

import java.util.ArrayList;

public class RegisterPayAdapter extends BaseQuickAdapter<RegisterInfoMainBean.DataBean.ShopProductsBean, BaseViewHolder> {
    private Context mContext;

    public RegisterPayAdapter(Context context, ArrayList<RegisterInfoMainBean.DataBean.ShopProductsBean> data) {
        super(R.layout.register_pay_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RegisterInfoMainBean.DataBean.ShopProductsBean item) {
        TextView nameTv = helper.getView(R.id.pay_name_tv);
        TextView priceTv = helper.getView(R.id.pay_price_tv);

        nameTv.setText(item.getProductName());
        // Concatenating with an empty string turns the price into text, so the String overload of
        // setText is used rather than the resource-id one.
        priceTv.setText("" + item.getPrice());

        if (item.isSelect()) {
            nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_color_blue));
            priceTv.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_color_blue));
        } else {
            nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_color));
            priceTv.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_color));
        }

        RelativeLayout relativeLayout = helper.getView(R.id.pay_type_rl);
        int pos = helper.getAdapterPosition();
        // Position 0 gets the one-year shape, position 1 the two-year shape, and position 2 or
        // beyond the three-year shape.
        if (pos == 0) {
            relativeLayout.setBackgroundResource(R.drawable.pay_one_year_shape);
        } else if (pos == 1) {
            relativeLayout.setBackgroundResource(R.drawable.pay_two_year_shape);
        } else {
            relativeLayout.setBackgroundResource(R.drawable.pay_three_year_shape);
        }

        if (item.isSelect()) {
            relativeLayout.setSelected(true);
        } else {
            relativeLayout.setSelected(false);
        }
    }

    public void selectItem(int pos) {
        // Clearing every flag first leaves a single selection; pos must be a valid index or get
        // throws.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelect(false);
        }
        getData().get(pos).setSelect(true);
        notifyDataSetChanged();
    }
}
