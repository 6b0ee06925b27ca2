/*
 * Adapter, based on BaseQuickAdapter, that renders group rows with the group_fragment_listview
 * layout. Each row shows the group's name and an icon loaded by Glide from the full server URL
 * built from getGroupURL. The icon is cropped to a circle, with the group placeholder shown while
 * it loads.
 */
package com.lanlenex.cnamecard.chat.friend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.DensityUtils;

public class ForwardGroupListAdapter extends BaseQuickAdapter<GroupsModel, BaseViewHolder> {

    private Context mContext;
    private RequestOptions imgOptions;
    private int mPlaceImg;

    public ForwardGroupListAdapter(Context context) {
        super(R.layout.group_fragment_listview);
        this.mContext = context;
        imgOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(mContext, 5)));
        mPlaceImg = R.mipmap.im_group_icon;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupsModel item) {
        helper.setText(R.id.group_name, item.getGroupName());
        View bottomLine = helper.getView(R.id.bottom_line_tv);
        // The divider is hidden only for the last data item; it is set both ways because a
        // recycled row may still have a hidden divider.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(item.getGroupURL())).placeholder(mPlaceImg).circleCrop()
                .into((ImageView) helper.getView(R.id.group_icon));
    }
}
