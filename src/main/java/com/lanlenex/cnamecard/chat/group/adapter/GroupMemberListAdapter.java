/*
 * Shows group members as a read-only list of rows with a name and a circular avatar. convert fills
 * each row from a GroupPeopleModel, draws a divider under every row but the last, and keeps the
 * layout's selection icon hidden.
 */
package com.lanlenex.cnamecard.chat.group.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.mf.protocol.ProtocolUtil;

public class GroupMemberListAdapter extends BaseQuickAdapter<GroupPeopleModel ,BaseViewHolder> {
    private Context mContext;
    private int isSecretMode;
    private int mPlaceImg;
    private int mSelectIconNor;
    private int mSelectIconSel;

    public GroupMemberListAdapter(Context context, int isSecretMode) {
        // No initial data is passed; the rows are supplied later through the adapter's data.
        super(R.layout.group_member_item,null);
        this.mContext = context;
        this.isSecretMode = isSecretMode;
        this.mPlaceImg = R.mipmap.im_group_icon;
        this.mSelectIconNor = R.mipmap.common_select_nor;
        this.mSelectIconSel = R.mipmap.common_select_sel;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupPeopleModel item) {
        TextView name = helper.getView(R.id.member_name_tv);
        ImageView headerImage = helper.getView(R.id.member_header_tv);
        ImageView selectImage = helper.getView(R.id.select_icon_iv);
        name.setText(item.getShowNickName());
        View view = helper.getView(R.id.bottom_line_tv);
        Glide.with(mContext)
                .load(ProtocolUtil.getFullServerUrl(item.getHeaderUrl()))
                .placeholder(mPlaceImg)
                .circleCrop()
                .into(headerImage);
        // The last row gets no divider; both branches set visibility because a recycled row may
        // carry the other state.
        if (helper.getAdapterPosition() == getData().size() -1){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
        // The row layout includes a select icon, but this list hides it for every item, so members
        // cannot be ticked here.
        selectImage.setVisibility(View.GONE);
    }
}
