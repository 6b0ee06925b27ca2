/*
 * Binds one product card inside a merchant's horizontal product list on the mall home page. Each
 * card shows the name, a rounded small picture, a price prefixed with "¥" and a sales count filled
 * into a string resource. The first card gets extra left padding so the row starts inset.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.mall.MallMainBean;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.AppUtils;
import com.mf.utils.DensityUtils;

import java.util.List;

public class MallHomeGoodsAdapter extends BaseQuickAdapter<MallMainBean.DataBean.MerchantBasicApiQueryResultMiniVoBean.ListBean.ProductListBean, BaseViewHolder> {
    private Context mContext;

    public MallHomeGoodsAdapter(Context mContext, List<MallMainBean.DataBean.MerchantBasicApiQueryResultMiniVoBean.ListBean.ProductListBean> data) {
        super(R.layout.mall_home_goods_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallMainBean.DataBean.MerchantBasicApiQueryResultMiniVoBean.ListBean.ProductListBean item) {
        ImageView shopLogoIv = helper.getView(R.id.shop_logo_iv);
        LinearLayout ll = helper.getView(R.id.goods_ll);
        TextView titleTv = helper.getView(R.id.des);
        TextView priceTv = helper.getView(R.id.price);
        TextView saleTv = helper.getView(R.id.sale);

        titleTv.setText(item.getProductName());

        AppUtils.loadCategoryFillet(shopLogoIv,
                ProtocolUtil.getFullServerUrlForMall(item.getPictureSmall()));

        // The price is passed to StringUtils.formatDouble with 2 as its digit argument, and the
        // result is shown after a "¥" sign.
        priceTv.setText("¥" + StringUtils.formatDouble(item.getPrice_(), 2));

        // Appending "" turns the sales count into a String for the format placeholder in
        // sales_volume_.
        saleTv.setText(String.format(mContext.getString(R.string.sales_volume_),item.getSalesVolume() +""));

        // Every card gets 15dp on its right, and only the first card also gets 15dp on its left.
        // With three cards the row reads 15dp, A, 15dp, B, 15dp, C, 15dp, so the outer margins
        // match the gaps.
        if (helper.getAdapterPosition() == 0) {
            ll.setPadding(DensityUtils.dip2px(mContext, 15), 0, DensityUtils.dip2px(mContext, 15), 0);
        } else {
            ll.setPadding(0, 0, DensityUtils.dip2px(mContext, 15), 0);
        }

    }
}
