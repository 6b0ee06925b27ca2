/*
 * Binds the right-column product items of a mall category, one per row. Each row shows the
 * product's small picture, loaded through Album's configured image loader from the full mall
 * server URL, and the product name.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.mall.classification.ProductClassificationResp;
import com.mf.protocol.ProtocolUtil;
import com.yanzhenjie.album.Album;

public class MallCategoryRightAdapter extends BaseQuickAdapter<ProductClassificationResp.DataBean.TopCategoryProductListBean, BaseViewHolder> {
    private Context mContext;

    public MallCategoryRightAdapter(Context context) {
        super(R.layout.mall_category_right_item);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductClassificationResp.DataBean.TopCategoryProductListBean item) {
        ImageView logoView = helper.getView(R.id.goods_logo_iv);
        TextView nameTv = helper.getView(R.id.goods_name_iv);

        Album.getAlbumConfig().getAlbumLoader().load(logoView, ProtocolUtil.getFullServerUrlForMall(item.getPictureSmall()));

        nameTv.setText(item.getProductName());

    }

}
