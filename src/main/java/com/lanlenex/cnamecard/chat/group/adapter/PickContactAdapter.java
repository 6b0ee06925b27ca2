/*
 * Shows friends as rows that can be checked by tapping, grouped under a letter header taken from
 * the first character of each friend's letters string. getView uses getSectionForPosition and
 * getPositionForSection to decide whether a row shows its header and its bottom divider, so the
 * headers only come out right when the list is ordered by that letter. A tap flips the model's
 * select flag and reports the change to the hosting context, which must be a
 * GroupAddMembersActivity. getSelectItems and deleteMember read and clear the same flags that the
 * rows display.
 */
package com.lanlenex.cnamecard.chat.group.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.lanlenex.cnamecard.chat.group.GroupAddMembersActivity;
import com.mf.protocol.ProtocolUtil;

import java.util.ArrayList;
import java.util.List;

public class PickContactAdapter extends BaseAdapter implements SectionIndexer {

    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<FriendsModel> mList;
    private int mPlaceImg;
    private int mSelectIconNor;
    private int mSelectIconSel;

    public PickContactAdapter(Context context, List<FriendsModel> list) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mList = list;
        mPlaceImg = R.mipmap.im_personal_header;

        mSelectIconNor = R.mipmap.common_select_nor;
        mSelectIconSel = R.mipmap.common_select_sel;
    }

    @Override
    public Object[] getSections() {
        // An empty array gives a fast-scroll overlay no labels; the row headers come from
        // getSectionForPosition instead.
        return new Object[0];
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later edits to that list show up
     * on the next redraw.
     */
    public void updateListView(List<FriendsModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder;
        final FriendsModel mContent = mList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_contact_checkbox, null);
            viewHolder.itemLayout = convertView.findViewById(R.id.item_layout);
            viewHolder.ivAvatar = convertView.findViewById(R.id.iv_avatar);
            viewHolder.tvNick = convertView.findViewById(R.id.tv_name);
            viewHolder.tvLetter = convertView.findViewById(R.id.catalog);
            viewHolder.ivSelect = convertView.findViewById(R.id.select_icon_iv);
            viewHolder.bottomLineView = convertView.findViewById(R.id.bottom_line_view);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups on
            // later binds.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String url = mContent.getAvatar();
        String nick = mContent.getShowNickName();
        String showName = mContent.getFriendPassportName();
        // The section is the character code of the first letter, so "A..." gives 65.
        int section = getSectionForPosition(position);

        // Only the first row of each letter shows the header. For rows with letters A, A and B,
        // headers appear at positions 0 and 2.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        if (mContent.isSelect()) {
            viewHolder.ivSelect.setImageResource(mSelectIconSel);
        } else {
            viewHolder.ivSelect.setImageResource(mSelectIconNor);
        }
        // The divider shows only when the next row has the same letter, so the last row of each
        // group and the last row overall have none.
        if ((position + 1) < mList.size()) {
            int nextSection = getSectionForPosition(position + 1);
            if (section == nextSection)
                viewHolder.bottomLineView.setVisibility(View.VISIBLE);
            else
                viewHolder.bottomLineView.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLineView.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and captures this row's model, so a recycled view
        // always toggles the friend it currently shows.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the activity is told, so the activity sees the new
                // state; the cast throws if the adapter was built with any other kind of Context.
                mContent.setSelect(!mContent.isSelect());
                if (mContent.isSelect()) {
                    ((GroupAddMembersActivity) mContext).showCheckImage(mContent);
                } else {
                    ((GroupAddMembersActivity) mContext).deleteImage(mContent);
                }
                // Redraws every row so the select icon matches the flipped flag.
                PickContactAdapter.this.notifyDataSetChanged();
            }
        });
        // Falls back to the passport name when the display nickname is null or empty.
        viewHolder.tvNick.setText(TextUtils.isEmpty(nick) ? showName : nick);
        // The avatar path is expanded to a full server URL, shows the placeholder while loading
        // and is cropped to a circle.
        Glide.with(mContext)
                .load(ProtocolUtil.getFullServerUrl(url))
                .placeholder(mPlaceImg)
                .circleCrop()
                .into(viewHolder.ivAvatar);
        return convertView;
    }

    /**
     * Scans from the top and returns the first index whose upper-cased first letter equals the
     * section code, or -1 if there is none; getView calls it once per bound row.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            FriendsModel contact = mList.get(i);
            String letter = contact.getLetters().toUpperCase();
            if (letter.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Uses the raw first character with no case change; an empty letters string makes charAt
        // throw.
        return mList.get(position).getLetters().charAt(0);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public FriendsModel getItem(int position) {
        return mList.get(position);
    }

    class ViewHolder {
        private View bottomLineView;
        private RelativeLayout itemLayout;
        private ImageView ivAvatar;
        private ImageView ivSelect;
        private TextView tvLetter;
        private TextView tvNick;
    }

    /**
     * Collects the passport IDs of the selected friends as strings, in list order; the result is
     * empty when nothing is selected or the list is null.
     */
    public ArrayList<String> getSelectItems() {
        ArrayList<String> arrayList = new ArrayList<>();
        if (mList != null) {
            int size = mList.size();
            for (int i = 0; i < size; i++) {
                FriendsModel dataItem = mList.get(i);
                if (dataItem.isSelect()) {
                    arrayList.add(dataItem.getFriendPassportID() + "");
                }
            }
        }
        return arrayList;
    }

    /**
     * Unchecks the first friend with a matching passport ID, redraws, and returns that friend so
     * the caller can update its own view. It returns null on no match and does not call back into
     * the activity.
     */
    public FriendsModel deleteMember(int id) {
        for (int i = 0; i < mList.size(); i++) {
            FriendsModel dataItem = mList.get(i);
            if (id == dataItem.getFriendPassportID()) {
                dataItem.setSelect(false);
                notifyDataSetChanged();
                return dataItem;
            }
        }

        return null;
    }
}
