/*
 * Renders the order-management list. Each order row gets a vertical inner list of its products,
 * its store name, state text and order number. It also gets up to three action buttons whose
 * visibility and labels are picked from the order's numeric state key. The copy icon and the three
 * buttons are only registered here as child-click targets, so their actions run in whatever
 * item-child click listener the owning screen sets on this adapter. The inner OrderGoodsAdapter
 * draws one product line per entry, with price, quantity and a remotely loaded picture.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderManagementListResponseBean;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.protocol.ProtocolUtil;

import java.util.List;

/**
 * 订单管理
 */

public class OrderManagementStatusAdapter extends BaseQuickAdapter<OrderManagementListResponseBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Stores the context in the inherited mContext field, which convert uses for strings, the
     * layout manager and the inner adapter.
     */
    public OrderManagementStatusAdapter(Context context) {
        super(R.layout.activity_order_management_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderManagementListResponseBean.DataBean.ListBean item) {
        RecyclerView gridView = helper.getView(R.id.goods_lv);
        // A new layout manager and a new OrderGoodsAdapter are created on every bind, so a
        // recycled row never keeps the previous order's products.
        gridView.setLayoutManager(new LinearLayoutManager(mContext));
        gridView.setAdapter(new OrderGoodsAdapter(mContext, item.getOrderProductMiniVoList()));
        helper.setText(R.id.store_name_tv, item.getPassportName());
        helper.setText(R.id.order_status_tv, item.getOrderState());
        // The order number is placed into the order_number string resource instead of being shown
        // raw.
        helper.setText(R.id.order_num_tv, mContext.getString(R.string.order_number, item.getOrderNumber()));
        helper.addOnClickListener(R.id.copy_iv);
        Button operateOneBtn = helper.getView(R.id.operate_menu_one_btn);
        Button operateTwoBtn = helper.getView(R.id.operate_menu_two_btn);
        Button operateThreeBtn = helper.getView(R.id.operate_menu_three_btn);
        // Registering the three buttons as child clicks lets the owning screen tell them apart by
        // view id; what each one means comes from the label set below for the current state.
        helper.addOnClickListener(R.id.operate_menu_one_btn);
        helper.addOnClickListener(R.id.operate_menu_two_btn);
        helper.addOnClickListener(R.id.operate_menu_three_btn);

        // The keys compared here are the constants in OrderStatus. Each case sets the visibility
        // of all three buttons, so a recycled row shows only the choices for this order's state.
        switch (item.getOrderStateKey()) {
            case OrderStatus.PENDING_PAYMENT:
                operateOneBtn.setVisibility(View.VISIBLE);
                operateTwoBtn.setVisibility(View.GONE);
                operateThreeBtn.setVisibility(View.GONE);
                operateOneBtn.setText(R.string.order_management_close_order);
                break;
            case OrderStatus.TO_BE_DELIVERED:
                operateOneBtn.setVisibility(View.VISIBLE);
                operateTwoBtn.setVisibility(View.GONE);
                operateThreeBtn.setVisibility(View.GONE);
                operateOneBtn.setText(R.string.ship);
                break;
            case OrderStatus.PENDING_RECEIPT:
            // Orders waiting for receipt and completed orders offer no action, so all three
            // buttons are hidden.
            case OrderStatus.COMPLETED:
                operateOneBtn.setVisibility(View.GONE);
                operateTwoBtn.setVisibility(View.GONE);
                operateThreeBtn.setVisibility(View.GONE);
                break;
            case OrderStatus.RETURNED:
                // A turnBackStatus of 1 shows the return reason plus the refuse and agree buttons.
                // Any other value shows the reason and the return-complete label, with the third
                // button hidden.
                if (item.getTurnBackStatus() == 1) {
                    operateOneBtn.setVisibility(View.VISIBLE);
                    operateTwoBtn.setVisibility(View.VISIBLE);
                    operateThreeBtn.setVisibility(View.VISIBLE);
                    operateOneBtn.setText(R.string.reason_return_tips);
                    operateTwoBtn.setText(R.string.refusal_return_apply);
                    operateThreeBtn.setText(R.string.agree_return_apply);
                } else {
                    operateOneBtn.setVisibility(View.VISIBLE);
                    operateTwoBtn.setVisibility(View.VISIBLE);
                    operateThreeBtn.setVisibility(View.GONE);
                    operateOneBtn.setText(R.string.reason_return_tips);
                    operateTwoBtn.setText(R.string.return_back_complete_tips);
                }
                break;
            case OrderStatus.RETURN_COMPLETED:
                operateOneBtn.setVisibility(View.VISIBLE);
                operateTwoBtn.setVisibility(View.GONE);
                operateThreeBtn.setVisibility(View.GONE);
                operateOneBtn.setText(R.string.reason_return_tips);
                break;
        }
    }

    /**
     * Non-static inner adapter for the products of one order; its own mContext field shadows the
     * outer adapter's inherited one.
     */
    public class OrderGoodsAdapter extends BaseQuickAdapter<OrderManagementListResponseBean.DataBean.ListBean.OrderProductMiniVoListBean,
            BaseViewHolder> {

        private Context mContext;

        public OrderGoodsAdapter(Context context, List<OrderManagementListResponseBean.DataBean.ListBean.OrderProductMiniVoListBean> data) {
            super(R.layout.activity_order_management_goods_item, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderManagementListResponseBean.DataBean.ListBean.OrderProductMiniVoListBean item) {
            View divider = helper.getView(R.id.divider_line);
            helper.setText(R.id.goods_name_tv, item.getProductName());
            // The price is passed to StringUtils.formatDouble with 2 as its precision argument,
            // prefixed with ¥ and then placed into the the_amount_of_this_order string.
            helper.setText(R.id.goods_price_tv, mContext.getString(R.string.the_amount_of_this_order, "\u00a5"
                    + StringUtils.formatDouble(item.getPrice(), 2)));
            helper.setText(R.id.goods_quantity_tv, "X" + item.getAmount());
            ImageView logoImg = helper.getView(R.id.goods_logo_iv);
            // The first product line hides its divider, so dividers appear only between products.
            if (helper.getAdapterPosition() == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            // The stored picture path is turned into a full mall URL before loading; the same
            // default icon is shown while loading and on failure.
            Glide.with(mContext)
                    .load(ProtocolUtil.getFullServerUrlForMall(item.getProductPic()))
                    .error(R.mipmap.music_default_icon)
                    .placeholder(R.mipmap.music_default_icon)
                    .into(logoImg);
        }
    }

}
