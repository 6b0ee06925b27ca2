/*
 * Shows recharge options, each cell with the quantity and its unit and the price with its price
 * unit. selectItem marks exactly one option as chosen and redraws the list, and convert copies
 * each model's flag onto the selected state of the cell and both text views so selector drawables
 * can restyle them.
 */
package com.lanlenex.cnamecard.activities.live.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.live.model.RechargeMoneyModel;

public class LiveRechargeMoneyAdapter extends BaseQuickAdapter<RechargeMoneyModel,BaseViewHolder> {

    public LiveRechargeMoneyAdapter(Context ctx) {
        super(R.layout.live_recharge_money_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeMoneyModel item) {
        TextView recharge_unit_tv = helper.getView(R.id.recharge_unit_tv);//充值单位
        TextView recharge_price_tv = helper.getView(R.id.recharge_price_tv);//充值价格
        recharge_unit_tv.setText(item.getQuantity() + " " + item.getQuantityUnit());
        recharge_price_tv.setText(item.getPriceUnit() + " " + item.getPrice());

        RelativeLayout item_rl = helper.getView(R.id.item_rl);
        item_rl.setSelected(item.isSelect());
        recharge_unit_tv.setSelected(item.isSelect());
        recharge_price_tv.setSelected(item.isSelect());
    }

    /**
     * Clears every flag, then sets the one at position and refreshes all rows; for example, with
     * three options and position 1 the flags end as false, true, false, and a position outside the
     * list throws IndexOutOfBoundsException.
     */
    public void selectItem(int position){
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelect(false);
        }
        getData().get(position).setSelect(true);

        notifyDataSetChanged();
    }
}
