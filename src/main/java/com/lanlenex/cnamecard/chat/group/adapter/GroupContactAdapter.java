/*
 * Shows group members as a checkable list grouped under letter headers, and collects the ones the
 * user ticks. getView binds one row from a GroupPeopleModel, using getSectionForPosition and
 * getPositionForSection to decide whether the row opens a new letter group and whether its divider
 * is drawn. Selection lives on the models themselves: a tap flips the model's flag and redraws,
 * and getSelectItems later reads the flags back. The headers only group correctly when the list
 * passed in is already ordered by its letters.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupContactAdapter extends BaseAdapter implements SectionIndexer {
    private List<GroupPeopleModel> mList;
    private LayoutInflater layoutInflater;
    private Context mContext;
    private int mPlaceImg;
    private int mSelectIconNor;
    private int mSelectIconSel;

    public GroupContactAdapter(Context mContext, List<GroupPeopleModel> list) {
        this.mContext = mContext;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mList = list;
        new RoundedCorners(DensityUtils.dip2px(mContext, 5));
        this.mPlaceImg = R.mipmap.im_group_icon;
        this.mSelectIconNor = R.mipmap.common_select_nor;
        this.mSelectIconSel = R.mipmap.common_select_sel;
    }

    /**
     * Swaps in the new list by reference and redraws; selection flags stay on the models, so ticks
     * already set on them show up at once.
     */
    public void updateListView(List<GroupPeopleModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final GroupPeopleModel friends = mList.get(position);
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

        String avatar = friends.getHeaderUrl();
        String showName = friends.getNickName();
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

        // The listener is set again on every bind so that a recycled row acts on the model now at
        // this position; after the flag flips, notifyDataSetChanged lets getView redraw the check
        // icon from it.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                friends.setSelect(!friends.isSelect());
                notifyDataSetChanged();
            }
        });

        holder.tvNick.setText(friends.getShowNickName());
        // Resolves the avatar path to a full server URL and draws it circle-cropped, with
        // mPlaceImg shown until it loads.
        Glide.with(mContext)
                .load(ProtocolUtil.getFullServerUrl(avatar))
                .placeholder(mPlaceImg)
                .circleCrop()
                .into(holder.ivAvatar);
        return view;
    }

    @Override
    public Object[] getSections() {
        // Supplies no section objects; sections are identified only by the character codes used
        // below.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans from the top on every call, compares the upper-cased first letter of each row with
        // section, and returns the first matching row or -1.
        for (int i = 0; i < getCount(); ++i) {
            String name = mList.get(i).getLetters();
            char firstChar = name.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the code of the first character of the row's letters, e.g. "B" gives 66; letters
        // must be non-empty, since charAt(0) on an empty string throws.
        return mList.get(position).getLetters().charAt(0);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public GroupPeopleModel getItem(int i) {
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
     * Builds a new list of the flagged models in display order; it holds the same model objects,
     * so changing them changes the rows.
     */
    public ArrayList<GroupPeopleModel> getSelectItems(){
        ArrayList<GroupPeopleModel> selectList = new ArrayList<>();
        if (mList != null){
            int size = mList.size();
            for (int i = 0; i < size; i++){
                GroupPeopleModel groupPeopleModel = mList.get(i);
                if (groupPeopleModel.isSelect()){
                    selectList.add(groupPeopleModel);
                }
            }
        }
        return selectList;
    }
}
