/*
 * Adapter for the background grid. Each cell loads either a server image or a fixed add icon, and
 * shows a tick when its item is marked as the current setting. setBG moves that mark to every item
 * whose imgID matches, then redraws all cells.
 */
package com.lanlenex.cnamecard.activities;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.HomeSkinResponse;
import com.mf.protocol.ProtocolUtil;

public class HomeSkinAdapter extends BaseQuickAdapter<HomeSkinResponse.DataBean.ListBean, BaseViewHolder> {

    public HomeSkinAdapter() {
        super(R.layout.home_skin_bg_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSkinResponse.DataBean.ListBean item) {
        ImageView bgIv = helper.getView(R.id.bg_iv);
        ImageView selectIconIv = helper.getView(R.id.select_icon_iv);
        // Visibility is set in both branches because recycled holders keep the previous item's
        // state.
        if (item.isThisSetting()) {
            selectIconIv.setVisibility(View.VISIBLE);
        } else {
            selectIconIv.setVisibility(View.GONE);
        }

        // imgType 0 means imgURl is a server path that ProtocolUtil completes; any other value
        // shows the add icon instead.
        if (item.getImgType() == 0) {
            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(item.getImgURl()))
                    .placeholder(R.mipmap.goods_default_icon)
                    .into(bgIv);
        } else {
            Glide.with(mContext).load(R.mipmap.hone_bg_add_icon)
                    .placeholder(R.mipmap.goods_default_icon)
                    .into(bgIv);
        }
    }

    public void setBG(int mType) {

        // Every item is rewritten, so a mType with no match, such as -1, clears all ticks.
        for (int k = 0; k < getData().size(); k++) {
            HomeSkinResponse.DataBean.ListBean dataBean = getData().get(k);

            if (mType == dataBean.getImgID()) {
                dataBean.setThisSetting(true);
            } else {
                dataBean.setThisSetting(false);
            }
        }

        notifyDataSetChanged();
    }
}
