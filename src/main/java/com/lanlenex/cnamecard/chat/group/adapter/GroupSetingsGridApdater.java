/*
 * Builds the member grid for group settings. setPeoples trims the member list, copies it and
 * appends operation cells marked by type; getView then draws a plus cell for type 1, a minus cell
 * for type 0 and a member avatar for any other type. The untrimmed list is kept apart for
 * getOriginalList. The owner flag, fixed at construction, decides both the member cap and whether
 * a minus cell is added, so a full grid shows twenty cells either way.
 */
package com.lanlenex.cnamecard.chat.group.adapter;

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
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.mf.protocol.ProtocolUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupSetingsGridApdater extends BaseAdapter {

    /**
     * The cells actually shown: the trimmed members followed by the appended operation models.
     */
    private List<GroupPeopleModel> mShowDatas;
    /**
     * A full copy of the last member list passed in, without operation cells.
     */
    private List<GroupPeopleModel> mOriginalDatas;

    private LayoutInflater layoutInflater;
    private Context mContext;
    private boolean isOwner;
    private int mPlaceImg;

    public GroupSetingsGridApdater(Context context, boolean isOwner) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.isOwner = isOwner;
        this.mPlaceImg = R.mipmap.im_personal_header;
    }

    public void setPeoples(List<GroupPeopleModel> models) {
        if (models != null) {
            // 群主多一个删除按钮，所以显示的成员数比普通成员少一个
            if (isOwner) {
                // For example, in a 25-member group an owner sees 18 members plus a plus cell and
                // a minus cell, while a member sees 19 plus one plus cell.
                if (models.size() > 18) {// 如果成员数大于18，只显示前十八个成员
                    mShowDatas = models.subList(0, 18);
                } else {// 否则显示所有成员
                    mShowDatas = models;
                }
            } else {// 如果不是群的创建者，则显示十九个人
                if (models.size() > 19) {// 如果成员数大于19，只显示前十九个成员
                    mShowDatas = models.subList(0, 19);
                } else {// 否则显示所有成员
                    mShowDatas = models;
                }
            }
            // The copy is needed because mShowDatas may be the caller's list or a subList view of
            // it, and initOpertion appends to mShowDatas; without the copy the operation models
            // would be written into the caller's data.
            mShowDatas = new ArrayList<>(mShowDatas);
        }
        // 保存原始数据
        mOriginalDatas = new ArrayList<>();
        if (models != null) {
            mOriginalDatas.addAll(models);
        }
        // 设置加、减号
        initOpertion();
        notifyDataSetChanged();
    }

    private void initOpertion() {
        // 只有群主显示移除成员的减号
        if (mShowDatas == null) {
            return;
        }
        if (isOwner) {// 群主显示加减号，成员少于两个时只显示加号
            // An owner with fewer than two shown members gets only the plus cell, so one member
            // gives two cells.
            if (mShowDatas.size() < 2) {
                GroupPeopleModel model = new GroupPeopleModel();
                model.setType(1);
                mShowDatas.add(model);
            } else {
                GroupPeopleModel addIcon = new GroupPeopleModel();
                addIcon.setType(1);
                GroupPeopleModel delIcon = new GroupPeopleModel();
                delIcon.setType(0);
                mShowDatas.add(addIcon);
                mShowDatas.add(delIcon);
            }
        } else {// 群的加入者,只显示加号
            // A non-owner with no members gets no cells at all; otherwise a single plus cell
            // follows the members.
            if (mShowDatas!= null && mShowDatas.size() > 0){
                GroupPeopleModel addModel = new GroupPeopleModel();
                addModel.setType(1);
                mShowDatas.add(addModel);
            }
        }

    }

    @Override
    public int getCount() {
        return mShowDatas == null ? 0 : mShowDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mShowDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GroupPeopleModel userProfile = mShowDatas.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.grid_item, null);
            viewHolder = new GroupSetingsGridApdater.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Types 1 and 0 are the appended operation cells, so real members must carry another type
        // or they are drawn as buttons. Operation cells blank the name and hide the avatar because
        // the view may be recycled from a member cell, and the member branch hides the operation
        // icon for the reverse case.
        if (userProfile.getType() == 1){
            viewHolder.ivAvatar.setVisibility(View.GONE);
            viewHolder.tvName.setText("");
            viewHolder.ivOperation.setVisibility(View.VISIBLE);
            viewHolder.ivOperation.setImageResource(R.mipmap.icon_plus_photo);
        }else if (userProfile.getType() == 0){
            viewHolder.ivAvatar.setVisibility(View.GONE);
            viewHolder.tvName.setText("");
            viewHolder.ivOperation.setVisibility(View.VISIBLE);
            viewHolder.ivOperation.setImageResource(R.mipmap.icon_delete_photo);
        }else {
            viewHolder.ivAvatar.setVisibility(View.VISIBLE);
            viewHolder.ivOperation.setVisibility(View.GONE);
            viewHolder.tvName.setText(userProfile.getShowNickName());
            Glide.with(mContext)
                    .load(ProtocolUtil.getFullServerUrl(userProfile.getHeaderUrl()))
                    .placeholder(mPlaceImg)
                    .circleCrop()
                    .into(viewHolder.ivAvatar);
        }

        return view;
    }

    public List<GroupPeopleModel> getOriginalList() {
        return mOriginalDatas;
    }

    class ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.iv_operation)
        ImageView ivOperation;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
