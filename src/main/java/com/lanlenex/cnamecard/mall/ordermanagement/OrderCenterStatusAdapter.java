/*
 * Binds one order row: store name, status text, total price, a nested list of the order's goods,
 * and up to two action buttons chosen by the order's state key. The store name and buttons only
 * register child clicks here; OrderCenterItemFragment's item-child listener decides what each one
 * does, using the same state keys.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderCenterListResponseBean;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.lanlenex.cnamecard.view.NoScrollListView;

public class OrderCenterStatusAdapter extends BaseQuickAdapter<OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean, BaseViewHolder> {

    /**
     * Only the row layout is given; the fragment supplies rows through setNewData and addData. The
     * context goes into the inherited mContext.
     */
    public OrderCenterStatusAdapter(Context mContext) {
        super(R.layout.activity_order_center_item);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean item) {
        NoScrollListView recyclerView = helper.getView(R.id.goods_lv);
        // A new layout manager and goods adapter are made on every bind, so a recycled row never
        // keeps another order's goods.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(mContext, item.getOrderProductMiniVoList());
        recyclerView.setAdapter(adapter);
        helper.setText(R.id.store_name_tv, item.getMerchantName());
        helper.setText(R.id.order_status_tv, item.getOrderState());


        Button mMenuBtnOne = helper.getView(R.id.operate_menu_one_btn);
        Button mMenuBtnTwo = helper.getView(R.id.operate_menu_two_btn);
        // Child clicks are registered for the store name and both buttons; the fragment tells them
        // apart by view id.
        helper.addOnClickListener(R.id.store_name_tv);
        helper.addOnClickListener(R.id.operate_menu_one_btn);
        helper.addOnClickListener(R.id.operate_menu_two_btn);
        RelativeLayout relativeLayout = helper.getView(R.id.operate_menu_layout);
        // Made visible on every bind, because the default branch hides it and rows are recycled.
        relativeLayout.setVisibility(View.VISIBLE);
        // The total is prefixed with ¥ and formatted to two decimals by StringUtils.formatDouble.
        helper.setText(R.id.total_price_tv, "¥" + StringUtils.formatDouble(item.getOrderPrice(), 2));
        int orderState = item.getOrderStateKey();
        // Each case sets the buttons' visibility explicitly, since a recycled row may still show
        // the previous order's buttons; only key 1 shows the second button, and keys 3 and 11 get
        // the same label.
        switch (orderState){
            case 1:
                //未付款 — 去支付 // 删除订单
                mMenuBtnOne.setVisibility(View.VISIBLE);
                mMenuBtnTwo.setVisibility(View.VISIBLE);
                mMenuBtnOne.setText(R.string.go_to_pay_tips);
                mMenuBtnTwo.setText(R.string.delete_order_tips);
                break;

            case 2:
                //待发货 — 提醒卖家发货
                mMenuBtnOne.setVisibility(View.VISIBLE);
                mMenuBtnTwo.setVisibility(View.GONE);
                mMenuBtnOne.setText(R.string.remind_deliver_goods);
                break;

            case 3:
                //待收货 — 确认收货
                mMenuBtnOne.setVisibility(View.VISIBLE);
                mMenuBtnTwo.setVisibility(View.GONE);
                mMenuBtnOne.setText(R.string.order_detail_confirm_receipt);
                break;

            case 4:
                //待评价 — 评价
                mMenuBtnOne.setVisibility(View.VISIBLE);
                mMenuBtnTwo.setVisibility(View.GONE);
                mMenuBtnOne.setText(R.string.go_appraise);
                break;

            case 5:
                //已取消 — 删除订单
                mMenuBtnOne.setVisibility(View.VISIBLE);
                mMenuBtnOne.setText(R.string.delete_order_tips);
                mMenuBtnTwo.setVisibility(View.GONE);
                break;

            case 11:
                //已收货 — 确认收货
                mMenuBtnOne.setVisibility(View.VISIBLE);
                mMenuBtnTwo.setVisibility(View.GONE);
                mMenuBtnOne.setText(R.string.order_detail_confirm_receipt);
                break;

            // Any other key hides the whole button area.
            default:
                relativeLayout.setVisibility(View.GONE);
                break;


        }

    }

}
