/*
 * Shows search hits as an expandable list: each header is a title string and each child row is a
 * FriendSearch with its name and a round avatar. setData drops null or empty lists and pairs the
 * remaining lists with the titles by position, so the Nth title heads the Nth non-empty list.
 * Every view method reads these two lists by group and child index.
 */
package com.lanlenex.cnamecard.chat.friend.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.friend.model.FriendSearch;
import com.mf.protocol.ProtocolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results in sections (friends, groups). A title belongs to the next non-empty list, as the
 * caller adds a title only for a list with hits.
 */
public class FriendSearchAdapterAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    private List<String> mTitles = new ArrayList<>();
    private List<List<FriendSearch>> mLists = new ArrayList<>();

    public FriendSearchAdapterAdapter(Activity context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * titles is kept as given and not copied; only the lists are filtered. Example: titles
     * [Friends, Groups] with lists [[a], null, [b]] gives two groups, Friends over [a] and Groups
     * over [b].
     */
    public void setData(List<String> titles, List<List<FriendSearch>> lists) {
        mTitles = titles;
        mLists = new ArrayList<>();
        for (List<FriendSearch> list : lists) {
            if (list != null && list.size() > 0) {
                mLists.add(list);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // The smaller size wins, so a title without a list, or a list without a title, is never
        // shown, and the index-based lookups stay in range.
        return Math.min(mTitles.size(), mLists.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mLists.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change when setData changes the sections; hasStableIds
        // reports false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_friend_search_title, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.search_title_tv)).setText(mTitles.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.friend_item, parent, false);
        }
        FriendSearch item = mLists.get(groupPosition).get(childPosition);
        // The catalog view of the shared friend_item layout is always hidden here, and the bottom
        // line is hidden only under the last row of a section.
        convertView.findViewById(R.id.catalog).setVisibility(View.GONE);
        convertView.findViewById(R.id.friend_bottom_line_tv).setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.friendname)).setText(item.getShowName());
        // The avatar path goes through ProtocolUtil.getFullServerUrl before loading. The default
        // header image shows while it loads, and the result is cropped to a circle.
        Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(item.getHeaderURL()))
                .placeholder(R.mipmap.im_personal_header).circleCrop().into((ImageView) convertView.findViewById(R.id.frienduri));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
