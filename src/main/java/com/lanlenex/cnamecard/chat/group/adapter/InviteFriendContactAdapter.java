/*
 * Shows the user's friends as a checkable list grouped under letter headers, for inviting them
 * into a group. Each tap flips the friend model's select flag and calls showCheckImage or
 * deleteImage on the hosting InviteFriendJoinActivity. deleteMember lets callers clear a selection
 * without that callback, and getSelectItems returns the chosen friends' passport IDs. Headers and
 * dividers depend on the list being ordered by its letters.
 */
package com.lanlenex.cnamecard.chat.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.chat.group.InviteFriendJoinActivity;
import com.mf.protocol.ProtocolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：邀请好友加群 Adapter
 */
public class InviteFriendContactAdapter extends BaseAdapter implements SectionIndexer {
    private List<FriendsModel> mList;
    private LayoutInflater layoutInflater;
    private Context mContext;
    private int mPlaceImg;
    private int mSelectIconNor;
    private int mSelectIconSel;

    public InviteFriendContactAdapter(Context mContext, List<FriendsModel> list) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        this.mList = list;
        this.mPlaceImg = R.mipmap.im_personal_header;
        this.mSelectIconNor = R.mipmap.common_select_nor;
        this.mSelectIconSel = R.mipmap.common_select_sel;
    }

    /**
     * Replaces the list by reference and redraws; selection flags stay on the models, so they
     * survive when the same objects are passed back in.
     */
    public void updateListView(List<FriendsModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        final FriendsModel friends = mList.get(position);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_contact_checkbox, null);
            holder.itemLayout = view.findViewById(R.id.item_layout);
            holder.ivAvatar = view.findViewById(R.id.iv_avatar);
            holder.tvNick = view.findViewById(R.id.tv_name);
            holder.tvLetter = view.findViewById(R.id.catalog);
            holder.ivSelect = view.findViewById(R.id.select_icon_iv);
            holder.bottomLineView = view.findViewById(R.id.bottom_line_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String avatar = friends.getAvatar();
        // 根据position获取分类的首字母的Char ascii值
        final int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(friends.getLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        // 添加是否选中显示
        if (friends.isSelect()) {
            holder.ivSelect.setImageResource(mSelectIconSel);
        } else {
            holder.ivSelect.setImageResource(mSelectIconNor);
        }
        // 判断下划线是否显示
        if (position + 1 < mList.size()){
            if (section == getSectionForPosition(position + 1)){
                holder.bottomLineView.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLineView.setVisibility(View.GONE);
            }
        }else{
            holder.bottomLineView.setVisibility(View.GONE);
        }

        // Attached again on each bind so a recycled row acts on the friend now at its position;
        // mContext must be an InviteFriendJoinActivity, or the cast throws ClassCastException on
        // the first tap.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                friends.setSelect(!friends.isSelect());
                if (friends.isSelect()){
                    ((InviteFriendJoinActivity)mContext).showCheckImage(friends);
                }else {
                    ((InviteFriendJoinActivity)mContext).deleteImage(friends);
                }
                // Redraws every row so that the check icon is read again from the flipped flag.
                notifyDataSetChanged();
            }
        });

        holder.tvNick.setText(friends.getShowNickName());
        Glide.with(mContext)
                .load(ProtocolUtil.getFullServerUrl(avatar))
                .placeholder(mPlaceImg)
                .circleCrop()
                .into(holder.ivAvatar);
        return view;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); ++i) {
            String name = mList.get(i).getLetters();
            // Returns the first row whose initial equals section, or -1 when none
            // does.
            char firstChar = name.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the code of the first character of letters, e.g. "C" gives 67; letters must be
        // non-empty, or charAt(0) throws.
        return mList.get(position).getLetters().charAt(0);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public FriendsModel getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        private RelativeLayout itemLayout;
        private TextView tvLetter;
        private ImageView ivAvatar;
        private TextView tvNick;
        private ImageView ivSelect;
        private View bottomLineView;
    }

    /**
     * Collects the passport IDs of selected friends as strings in display order, e.g. ID 1024
     * becomes "1024"; a null or empty list yields an empty result.
     */
    public ArrayList<String> getSelectItems(){
        ArrayList<String> selectList = new ArrayList<>();
        if (mList != null){
            int size = mList.size();
            for (int i = 0; i < size; i++){
                FriendsModel friendsModel = mList.get(i);
                if (friendsModel.isSelect()){
                    selectList.add(friendsModel.getFriendPassportID() + "");
                }
            }
        }
        return selectList;
    }

    /**
     * 删除一个选中了的人
     * @param passportID 要取消选中的好友的 passport ID
     */
    public FriendsModel deleteMember(int passportID){
        // Clears the selection on only the first friend whose passport ID matches, redraws and
        // returns that friend, or returns null when none matches; unlike a tap it does not call
        // the activity, and mList must be non-null here.
        for (int i = 0; i < mList.size(); i++){
            FriendsModel friendsModel = mList.get(i);
            if (passportID == friendsModel.getFriendPassportID()){
                friendsModel.setSelect(false);
                notifyDataSetChanged();
                return friendsModel;
            }
        }
        return null;
    }
}
