/*
 * Binds product entries from shop category data into item_shop_commodity_main rows. Each row gets
 * a cover image loaded through AppUtils from the full mall URL of the small picture, the product
 * name, the price from getPrice_ with a yuan sign and two decimals, and the sales volume inserted
 * into a string template.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.shop.ShopClassifyBean;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.AppUtils;

public class MallShopMainAdapter extends BaseQuickAdapter<ShopClassifyBean.DataBean.ProductListBean, BaseViewHolder> {
    private Context context;

    public MallShopMainAdapter(Context context) {
        super(R.layout.item_shop_commodity_main);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ShopClassifyBean.DataBean.ProductListBean commodityPostersBean) {

        // The image path is turned into a full mall server URL before loading.
        AppUtils.loadcommodityRecommodity((ImageView) helper.getView(R.id.commodity_cover), ProtocolUtil.getFullServerUrlForMall(commodityPostersBean.getPictureSmall()));
        ((TextView) helper.getView(R.id.commodity_des)).setText(commodityPostersBean.getProductName());
        ((TextView) helper.getView(R.id.price)).setText("￥"+StringUtils.formatDouble(commodityPostersBean.getPrice_(),2));
        ((TextView) helper.getView(R.id.sales_volume)).setText(String.format(context.getString(R.string.sales_volume_),commodityPostersBean.getSalesVolume()+""));
    }

}
