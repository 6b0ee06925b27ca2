/*
 * Binds the top category icons on the mall home page, one icon and name per category. An item
 * whose AutoID is -1 shows the bundled mall_more image instead of loading an icon from the mall
 * server.
 */
package com.lanlenex.cnamecard.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.mall.MallMainBean;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.AppUtils;

public class MallHomeTopAdapter extends BaseQuickAdapter<MallMainBean.DataBean.TopCategoryListBean, BaseViewHolder> {

    public MallHomeTopAdapter() {
        super(R.layout.mall_home_top_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallMainBean.DataBean.TopCategoryListBean item) {
        ImageView iv = helper.getView(R.id.mall_goods_category_img_iv);
        // The -1 entry has no server icon to load, so a local image is used. Both branches set the
        // image, so a recycled view does not keep the previous icon.
        if (item.getAutoID() == -1) {
            iv.setImageResource(R.mipmap.mall_more);
        } else {
            AppUtils.loadCategory(iv, ProtocolUtil.getFullServerUrlForMall(item.getCategoryIcon()));
        }

        // A null name clears whatever text the recycled view already had.
        if (item.getCategoryName() != null) {
            helper.setText(R.id.mall_goods_category_name_tv, item.getCategoryName());
        } else {
            helper.setText(R.id.mall_goods_category_name_tv, "");
        }

    }
}
