/*
 * Shows the products of one order on the order-detail screen, one line per OrderProductListBean,
 * with name, unit price, quantity and a small picture. It uses the same row layout as the order
 * list's inner goods adapter, differing in its bean type and in loading getPictureSmall.
 */
package com.lanlenex.cnamecard.mall.ordermanagement.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderManagementListDetailResponseBean;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.protocol.ProtocolUtil;

import java.util.List;

/**
 * 订单详情里的商品列表适配器
 */

public class OrderManagementGoodsDetailAdapter extends BaseQuickAdapter<OrderManagementListDetailResponseBean.DataBean.OrderProductListBean,
        BaseViewHolder> {
    private Context mContext;

    public OrderManagementGoodsDetailAdapter(Context context, List<OrderManagementListDetailResponseBean.DataBean.OrderProductListBean> data) {
        super(R.layout.activity_order_management_goods_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderManagementListDetailResponseBean.DataBean.OrderProductListBean item) {
        View divider = helper.getView(R.id.divider_line);
        helper.setText(R.id.goods_name_tv, item.getProductName());
        // The price text is ¥ plus StringUtils.formatDouble(price, 2), placed into the
        // the_amount_of_this_order string. Quantity is shown as X followed by the amount, for
        // example X2.
        helper.setText(R.id.goods_price_tv, mContext.getString(R.string.the_amount_of_this_order, "\u00a5"
                + StringUtils.formatDouble(item.getPrice(), 2)));
        helper.setText(R.id.goods_quantity_tv, "X" + item.getAmount());
        ImageView logoImg = helper.getView(R.id.goods_logo_iv);
        // Only the first line hides its divider, so dividers separate consecutive products.
        if (helper.getAdapterPosition() == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        // music_default_icon is shown both while the picture loads and if loading fails.
        Glide.with(mContext)
                .load(ProtocolUtil.getFullServerUrlForMall(item.getPictureSmall()))
                .error(R.mipmap.music_default_icon)
                .placeholder(R.mipmap.music_default_icon)
                .into(logoImg);
    }
}
