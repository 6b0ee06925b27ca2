/*
 * Binds each GroupsModel into one row showing the group's name and circular avatar;
 * BaseQuickAdapter inflates the single row layout and calls convert to fill it.
 */
package com.lanlenex.cnamecard.chat.group.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;
import com.mf.protocol.ProtocolUtil;

public class GroupListAdapter extends BaseQuickAdapter<GroupsModel,BaseViewHolder> {
    private Context mContext;
    private int mPlaceImg;
    public GroupListAdapter(Context context) {
        super(R.layout.group_fragment_listview);
        this.mContext = context;
        this.mPlaceImg = R.mipmap.im_group_icon;
    }
    @Override
    protected void convert(BaseViewHolder helper, GroupsModel item) {
        helper.setText(R.id.group_name, item.getGroupName());
        // 群头像
        ImageView groupImageView = helper.getView(R.id.group_icon);
        View bottomLineTV = helper.getView(R.id.bottom_line_tv);
        // Hides the divider under the final row and shows it on every other one; both states are
        // set because rows are recycled.
        if (helper.getAdapterPosition() == getData().size() - 1){
            bottomLineTV.setVisibility(View.GONE);
        }else{
            bottomLineTV.setVisibility(View.VISIBLE);
        }
        // Resolves the stored avatar path to a full server URL and draws it circle-cropped, with
        // mPlaceImg shown until it loads.
        Glide.with(mContext)
                .load(ProtocolUtil.getFullServerUrl(item.getGroupURL()))
                .placeholder(mPlaceImg)
                .circleCrop()
                .into(groupImageView);
    }

}
