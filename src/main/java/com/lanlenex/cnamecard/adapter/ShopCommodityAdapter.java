/*
 * Binds each product of a shop's ShopCommodityBean list into a cell. The cell gets its small
 * picture, its name, a price in yuan with two decimals, and its sales count written into the
 * sales_volume_ string.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.shop.ShopCommodityBean;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.AppUtils;

/**
 * The products of a shop list or a search inside a shop, in the same cell as MallShopMainAdapter.
 */
public class ShopCommodityAdapter extends BaseQuickAdapter<ShopCommodityBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Kept only to read the sales_volume_ string resource in convert.
     */
    private Context context;

    public ShopCommodityAdapter(Context context) {
        super(R.layout.item_shop_commodity_main);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCommodityBean.DataBean.ListBean item) {
        // The picture path goes through the mall variant of the server url, not the
        // getFullServerUrl used for cards. The sales count is turned into a string before
        // formatting, so sales_volume_ needs a %s placeholder; a %d there would throw.
        AppUtils.loadcommodityRecommodity((ImageView) helper.getView(R.id.commodity_cover), ProtocolUtil.getFullServerUrlForMall(item.getPictureSmall()));
        ((TextView) helper.getView(R.id.commodity_des)).setText(item.getProductName());
        ((TextView) helper.getView(R.id.price)).setText("￥" + StringUtils.formatDouble(item.getPrice_(), 2));
        ((TextView) helper.getView(R.id.sales_volume)).setText(String.format(context.getString(R.string.sales_volume_), item.getSalesVolume() + ""));
    }
}
