/*
 * Fills each moment-notification row with the sender's name, avatar, message text and time, plus
 * one preview: the moment's text, a photo or a video thumbnail. convert chooses the preview from
 * the item's type and loads each image through Glide after turning server paths into full URLs. It
 * then hides the row's bottom divider at one position. Finally it formats the add time through
 * DateUtils, falling back to the raw string.
 */
package com.lanlenex.cnamecard.chat.moments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.moments.model.MomentsMsgResponse;
import com.lanlenex.cnamecard.utils.DateUtils;
import com.mf.protocol.ProtocolUtil;

import java.text.SimpleDateFormat;

public class MomentMsgAdapter extends BaseQuickAdapter<MomentsMsgResponse.DataBean, BaseViewHolder> {


    public MomentMsgAdapter() {
        // Every row inflates this layout, and convert then fills it for one item.
        super(R.layout.activity_moments_msg_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, MomentsMsgResponse.DataBean item) {
        ImageView ivHeader = helper.getView(R.id.header_iv);
        ImageView ivImg = helper.getView(R.id.img_iv);
        ImageView ivVideo = helper.getView(R.id.video_iv);
        helper.setText(R.id.nick_name_tv,item.getFormPassportName());
        helper.setText(R.id.content_tv,item.getContent());

        TextView tvComment = helper.getView(R.id.comments_tv);
        tvComment.setText(item.getMomentsContent());

        // Type 0 shows the moment's text and hides both media views.
        if (item.getType()==0){//无
            tvComment.setVisibility(View.VISIBLE);
            ivImg.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
        }else if (item.getType()==1){//图片
            tvComment.setVisibility(View.GONE);
            ivImg.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(ProtocolUtil.getFullServerUrl(item.getPhoto()))
                    .placeholder(R.mipmap.goods_default_icon)
                    .into(ivImg);
        }else{//视频
            // Any type other than 0 or 1 is treated as video: the video URL is loaded into the
            // same image view, and ivVideo is also shown.
            tvComment.setVisibility(View.GONE);
            ivImg.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(ProtocolUtil.getFullServerUrl(item.getVideo()))
                    .placeholder(R.mipmap.goods_default_icon)
                    .into(ivImg);
        }

        View bottomLine = helper.getView(R.id.bottom_line_view);

        // Adapter positions include any header rows, so with one header and 5 items the last item
        // is at position 5, equal to the size, and its divider is hidden.
        if (helper.getAdapterPosition() == getData().size()){
            bottomLine.setVisibility(View.GONE);
        }else{
            bottomLine.setVisibility(View.VISIBLE);
        }

        // If the add time is null or does not match this pattern, the catch shows the raw string
        // instead.
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            helper.setText(R.id.time_tv,DateUtils.formatMomentsTime(mContext,sdf.parse(item.getAddTime()).getTime()));
        }catch (Exception e){
            helper.setText(R.id.time_tv,item.getAddTime());
            e.printStackTrace();
        }

        // The avatar is cropped to a circle, and the header placeholder is shown until it loads.
        Glide.with(mContext)
                .load(ProtocolUtil.getFullServerUrl(item.getFormHeadImageUrl()))
                .placeholder(R.mipmap.im_personal_header)
                .circleCrop()
                .into(ivHeader);

    }

}
