/*
 * Binds the goods lines of one order: name, unit price, quantity, optional attribute text and
 * product image. OrderCenterStatusAdapter builds one of these for each order row, passing that
 * order's product list.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderCenterListResponseBean;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.protocol.ProtocolUtil;

import java.util.List;

public class OrderGoodsAdapter extends BaseQuickAdapter<OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean.OrderProductMiniVoListBean, BaseViewHolder> {

    /**
     * Context passed in by the row adapter, used for string formatting and for Glide.
     */
    private Context mContext;

    public OrderGoodsAdapter(Context mContext, List<OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean.OrderProductMiniVoListBean> mList) {
        super(R.layout.activity_order_center_goods_item, mList);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean.OrderProductMiniVoListBean item) {
        View mDividerLineView = helper.getView(R.id.divider_line);
        helper.setText(R.id.goods_name_tv, item.getProductName());
        helper.setText(R.id.goods_price_tv, "¥" + StringUtils.formatDouble(item.getPrice(), 2));
        helper.setText(R.id.goods_quantity_tv, "X" + item.getAmount());
        ImageView mGoodsLogoIv = helper.getView(R.id.goods_logo_iv);
        TextView mGoodsAttrTv = helper.getView(R.id.goods_attr_tv);
        // The first line has no divider and later lines show one; both cases are set because
        // holders are recycled.
        if (helper.getAdapterPosition() == 0) {
            mDividerLineView.setVisibility(View.GONE);
        } else {
            mDividerLineView.setVisibility(View.VISIBLE);
        }

        // The attribute line is hidden when the product has no attribute text.
        if (TextUtils.isEmpty(item.getProductAttr())) {
            mGoodsAttrTv.setVisibility(View.GONE);
        } else {
            mGoodsAttrTv.setVisibility(View.VISIBLE);
            mGoodsAttrTv.setText(mContext.getString(R.string.order_center_attribute, item.getProductAttr()));

        }
        // The stored picture path is turned into a full mall server URL; the default goods icon
        // shows while the image loads and if loading fails.
        Glide.with(mContext).load(ProtocolUtil.getFullServerUrlForMall(item.getProductPic())).error(R.mipmap.goods_default_icon).placeholder(R.mipmap.goods_default_icon).into(mGoodsLogoIv);

    }
}
