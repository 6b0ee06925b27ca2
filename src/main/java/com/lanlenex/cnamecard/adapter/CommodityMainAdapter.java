/*
 * Binds mall product entries to the item_shop_commodity_main row through BaseQuickAdapter. Each
 * row shows a cover image loaded from the mall server, the product name, the price and market
 * price prefixed with a yen sign and formatted to two decimals, and the sales volume filled into a
 * string resource.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.commoditydetail.CommodityDetailBean;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.AppUtils;

public class CommodityMainAdapter extends BaseQuickAdapter<CommodityDetailBean.DataBean.ProductListBean, BaseViewHolder> {

    private Context context;

    /**
     * The context is kept so convert can read the sales volume format string.
     */
    public CommodityMainAdapter(Context context) {

        super(R.layout.item_shop_commodity_main);
        this.context = context;

    }

    /**
     * 绑定每条数据的View
     *
     * @param baseViewHolder BaseViewHolder
     * @param item           实体数据对象
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommodityDetailBean.DataBean.ProductListBean item) {

        // Every view of the row is set on each call, so a recycled row carries nothing over from
        // the previous product.
        ImageView imageView = baseViewHolder.getView(R.id.commodity_cover);
        // Relative picture paths are turned into full mall URLs before loading.
        AppUtils.loadcommodityRecommodity(imageView, ProtocolUtil.getFullServerUrlForMall(item.getPictureSmall()));
        ((TextView) baseViewHolder.getView(R.id.commodity_des)).setText(item.getProductName());
        ((TextView) baseViewHolder.getView(R.id.price)).setText("¥" + StringUtils.formatDouble(item.getPrice(), 2));
        ((TextView) baseViewHolder.getView(R.id.market_price)).setText("¥" + StringUtils.formatDouble(item.getMarketPrice(), 2));
        ((TextView) baseViewHolder.getView(R.id.sales_volume)).setText(String.format(context.getString(R.string.sales_volume_), item.getSalesVolume() + ""));
    }
}
