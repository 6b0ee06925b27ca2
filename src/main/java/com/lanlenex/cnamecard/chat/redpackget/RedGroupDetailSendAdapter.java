/*
 * Adapter built on BaseQuickAdapter that fills one row per RedPacketModel: gain time text,
 * getMingzi name, amount with its price unit, a marker layout shown only for lucky entries, and a
 * circular avatar loaded with Glide.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.conversation.model.RedPacketModel;
import com.mf.protocol.ProtocolUtil;

public class RedGroupDetailSendAdapter
        extends BaseQuickAdapter<RedPacketModel, com.chad.library.adapter.base.BaseViewHolder> {

    public RedGroupDetailSendAdapter(Context mContext){
        super(R.layout.item_redpackget_group);
        // mContext is assigned here because convert passes it to Glide.
        this.mContext = mContext;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, RedPacketModel item) {
        helper.setText(R.id.tv_sdetail_single_gettime,item.getGainTimeText());
        helper.setText(R.id.tv_sdetail_single_getname,item.getMingzi());
        helper.setText(R.id.tv_sdetail_single_getall,item.getGetMoney()+" "+item.getPriceUnit());
        LinearLayout llMastLayout = helper.getView(R.id.ll_mast_layout);
        // Only 0 hides the marker layout; any other getIsLucky value shows it.
        if (item.getIsLucky() == 0){
            llMastLayout.setVisibility(View.GONE);

        }else {
            llMastLayout.setVisibility(View.VISIBLE);
        }
        ImageView ivHeader = helper.getView(R.id.iv_sdetail_single_get);
        // ProtocolUtil turns the avatar path into a full server URL; the placeholder appears while
        // loading, and circleCrop makes the image round.
        Glide.with(mContext)
                .load(ProtocolUtil.getFullServerUrl(item.getTouxiang()))
                .placeholder(R.mipmap.im_personal_header)
                .circleCrop()
                .into(ivHeader);


    }
}
