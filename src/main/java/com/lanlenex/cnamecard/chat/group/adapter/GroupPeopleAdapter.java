/*
 * Lists group members under letter headers, with a name and a circular avatar per row and no
 * selection. getView asks getSectionForPosition for the row's first letter and
 * getPositionForSection for where that letter first appears, and shows the header only at that
 * first row. The list must be ordered by its letters for each letter to form one block.
 */
package com.lanlenex.cnamecard.chat.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.mf.protocol.ProtocolUtil;

import java.util.List;

public class GroupPeopleAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Must be non-null by the time the view asks for rows, because getCount reads its size
     * directly.
     */
    private List<GroupPeopleModel> list = null;
    private Context context;
    private int mPlaceImg;

    public GroupPeopleAdapter(Context context, List<GroupPeopleModel> list) {
        this.context = context;
        this.list = list;
        this.mPlaceImg = R.mipmap.im_personal_header;

    }


    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list 新的数据
     */
    public void updateListView(List<GroupPeopleModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public GroupPeopleModel getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        GroupPeopleModel mContent = list.get(position);
        ViewHolder viewHolder;
        // Inflates friend_item and caches its three views in a ViewHolder once for each new view;
        // recycled views reuse the holder kept in their tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.friend_item, null);
            viewHolder.tvTitle = view.findViewById(R.id.friendname);
            viewHolder.tvLetter = view.findViewById(R.id.catalog);
            viewHolder.mImageView = view.findViewById(R.id.frienduri);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.tvTitle.setText(this.list.get(position).getShowNickName());

        Glide.with(context)
                .load(ProtocolUtil.getFullServerUrl(this.list.get(position).getHeaderUrl()))
                .placeholder(mPlaceImg)
                .circleCrop()
                .into(viewHolder.mImageView);
        return view;

    }

    class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        ImageView mImageView;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Letters must be non-empty, since charAt(0) on an empty string throws.
        return list.get(position).getLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans from the top on every call, compares each row's upper-cased first letter with
        // section, and returns the first matching row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

}
