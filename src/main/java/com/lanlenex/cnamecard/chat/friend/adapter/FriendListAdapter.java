/*
 * ListView adapter for the friend list, grouped by the first character of each friend's letters
 * string, and a SectionIndexer. A section is that character's code. getSectionForPosition maps a
 * row to its section, and getPositionForSection maps a section to the first row whose first
 * character matches. getView uses both to show a letter header only on a section's first row, and
 * a divider only when the next row is in the same section. Friends with the same first character
 * are therefore expected to sit next to each other in the list.
 */
package com.lanlenex.cnamecard.chat.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.mf.protocol.ProtocolUtil;

import java.util.List;

public class FriendListAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<FriendsModel> mFriendList;

    public FriendListAdapter(Context context, List<FriendsModel> list) {
        this.mContext = context;
        this.mFriendList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and redraws; the header and divider logic reads this list
     * directly.
     */
    public void updateListView(List<FriendsModel> list) {
        this.mFriendList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFriendList == null ? 0 : mFriendList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position of -1 is read as the first row.
        if (position == -1) {
            position = 0;
        }
        return mFriendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        FriendsModel mContent = mFriendList.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.friend_item, null);
            holder.tvTitle = convertView.findViewById(R.id.friendname);
            holder.tvLetter = convertView.findViewById(R.id.catalog);
            holder.mImageView = convertView.findViewById(R.id.frienduri);
            holder.lineTv = convertView.findViewById(R.id.friend_bottom_line_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example with letters A, A, B: row 0 is in section 65 whose first row is 0, so it shows
        // header A; row 1 also maps to row 0 and hides its header; row 2 is the first row of B and
        // shows B.
        int section = getSectionForPosition(position);
        int catalog = getPositionForSection(section);
        // no next item: never equals a section, so the line is hidden
        int nextSection = -1;
        if (position == catalog) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            String catalogString = mContent.getLetters();
            if (!TextUtils.isEmpty(catalogString)) {
                // The header shows the first character in upper case, so a letters value of "b"
                // displays B while its section stays 98.
                holder.tvLetter.setText(String.valueOf(catalogString.toUpperCase().charAt(0)));
            } else {
                holder.tvLetter.setText(catalogString);
            }
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(mContent.getShowNickName());

        // In the same example, row 0 sees section 65 next and shows the divider, row 1 sees 66 and
        // hides it, and row 2 keeps -1 and hides it.
        if (position + 1 < mFriendList.size()) {
            nextSection =  getSectionForPosition(position + 1);
        }
        if (section == nextSection) {
            holder.lineTv.setVisibility(View.VISIBLE);
        } else {
            holder.lineTv.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(mContent.getAvatar()))
                .placeholder(R.mipmap.im_personal_header).circleCrop().into(holder.mImageView);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section objects are returned, so only the position and section index methods carry
        // information.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan over the friends, so each getView pays for a pass through the list; the
        // result is -1 when no friend starts with that character.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = (mFriendList.get(i).getLetters());
            char firstChar = sortStr.charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section number is the char widened to int, so "A" gives 65.
        return mFriendList.get(position).getLetters().charAt(0);
    }

    class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        ImageView mImageView;
        TextView lineTv;
    }
}
