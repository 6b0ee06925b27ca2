/*
 * Binds each product line of an order into one list row: name, price, quantity, optional attribute
 * text and a thumbnail. BaseQuickAdapter inflates the item layout passed to its constructor and
 * calls convert once for each item it shows.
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
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderCenterListDetailResponseBean;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.protocol.ProtocolUtil;

public class OrderGoodsDetailAdapter extends BaseQuickAdapter<OrderCenterListDetailResponseBean.DataBean.OrderProductListBean,BaseViewHolder> {
    /**
     * Context used for the attribute string resource and for Glide's image request.
     */
    private Context mContext;
    public OrderGoodsDetailAdapter(Context context){
        super(R.layout.activity_order_center_goods_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCenterListDetailResponseBean.DataBean.OrderProductListBean item) {
        View dividerLine = helper.getView(R.id.divider_line);
        helper.setText(R.id.goods_name_tv,item.getProductName())
                .setText(R.id.goods_price_tv,"¥"+StringUtils.formatDouble(item.getPrice(),2))
                .setText(R.id.goods_quantity_tv,"X"+item.getAmount());
        ImageView goodsLogoIv = helper.getView(R.id.goods_logo_iv);
        TextView goodsAttrTv = helper.getView(R.id.goods_attr_tv);
        // Rows are recycled, so both visibility states are set on every bind. Position 0 hides the
        // divider so no line sits above the first product.
        if(helper.getAdapterPosition() == 0){
            dividerLine.setVisibility(View.GONE);
        }else{
            dividerLine.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the attribute line
        // instead of showing an empty label.
        if(TextUtils.isEmpty(item.getProductAttr())){
            goodsAttrTv.setVisibility(View.GONE);
        }else{
            goodsAttrTv.setVisibility(View.VISIBLE);
            goodsAttrTv.setText(mContext.getString(R.string.order_center_attribute,item.getProductAttr()));
        }
        // The stored picture path is expanded into a full server URL. The default goods icon shows
        // while the image loads and stays if the load fails.
        Glide.with(mContext).load(ProtocolUtil.getFullServerUrlForMall(item.getPictureSmall())).error(R.mipmap.goods_default_icon).placeholder(R.mipmap.goods_default_icon).into(goodsLogoIv);
    }
}
