/*
 * ListView adapter for a list of conversations, each row showing a name and a circular avatar.
 * addData swaps in the list and redraws. getView reuses row views through a Butter Knife
 * ViewHolder kept in the view's tag. It uses the conversation's receive target type to choose
 * between group display and personal display.
 */
package com.lanlenex.cnamecard.chat.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.conversation.model.ConversationModel;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.DensityUtils;

import java.util.List;

public class ForwardListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ConversationModel> mConversationList;
    private LayoutInflater layoutInflater;
    private RequestOptions imgOptions;
    private int mHeadImg;
    private int mGroupImg;

    public ForwardListAdapter(Context context) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        imgOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(mContext, 5)));
        mHeadImg = R.mipmap.im_personal_header;
        mGroupImg = R.mipmap.im_group_icon;
    }

    /**
     * Keeps the given list itself rather than a copy, so changes the caller makes show up on the
     * next redraw.
     */
    public void addData(List<ConversationModel> cacheList) {
        this.mConversationList = cacheList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before addData, or after null is passed, the count is 0, so the list asks for no items.
        return mConversationList == null ? 0 : mConversationList.size();
    }

    @Override
    public Object getItem(int position) {
        return mConversationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // A row is inflated only when there is no recycled view; keeping the holder in the tag
            // lets reused rows skip the lookups.
            view = layoutInflater.inflate(R.layout.forward_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ConversationModel cacheItem = (ConversationModel) getItem(position);
        // 1 = group conversation
        if (1 == cacheItem.getReceiveTargetType()) {
            // In secret mode, a group whose name was never changed shows its name through
            // StringUtils.setPrivacyArray; otherwise the plain group name is shown.
            if (cacheItem.getIsSecretMode() == 1&&cacheItem.getIsModifyGroupName()==0) {
                holder.conversationNameTv.setText(StringUtils.setPrivacyArray(cacheItem.getGroupName()));
            } else {
                holder.conversationNameTv.setText(cacheItem.getGroupName());
            }
            // Group rows use the group placeholder while the avatar loads and other rows use the
            // personal one; both build the URL with ProtocolUtil.getFullServerUrl and crop the
            // image to a circle.
            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(cacheItem.getAvatar())).placeholder(mGroupImg).circleCrop()
                    .into(holder.headerIv);
        } else {
            // Rows that are not groups show the friend's display nickname.
            holder.conversationNameTv.setText(cacheItem.getShowFriendNickName());
            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(cacheItem.getAvatar())).placeholder(mHeadImg).circleCrop()
                    .into(holder.headerIv);
        }
        // The divider is hidden only on the last row; it is set both ways because recycled views
        // keep their old visibility.
        if (position == mConversationList.size() - 1) {
            holder.bottomLineView.setVisibility(View.GONE);
        } else {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.header_iv)
        ImageView headerIv;
        @BindView(R.id.conversation_name_tv)
        TextView conversationNameTv;
        @BindView(R.id.bottom_line_view)
        TextView bottomLineView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Does the same lookup as getItem without the Object return type; it also needs a position
     * inside the current list.
     */
    public ConversationModel getConversation(int position) {
        return mConversationList.get(position);
    }
}
