/*
 * Searches the local database for friends and group chats whose names contain a typed keyword,
 * then opens a chat with the tapped result. Pressing the keyboard's search action calls
 * searchFriend. It runs two queries on the shared XUtilsDBManager database and wraps each hit in a
 * FriendSearch row. It then hands section titles and the two row lists to a new
 * FriendSearchAdapterAdapter and expands every group. onChildClick reads the tapped row back from
 * that adapter, so a search must have set the adapter first; friend rows and group rows go to
 * ChatActivity with different extras.
 */
package com.lanlenex.cnamecard.chat.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.ChatActivity;
import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;
import com.lanlenex.cnamecard.chat.friend.adapter.FriendSearchAdapterAdapter;
import com.lanlenex.cnamecard.chat.friend.model.FriendSearch;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.ClearEditText;
import com.mf.dbmanger.XUtilsDBManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 联系人搜索页
 */
public class FriendsSearchActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {
    /**
     * Filled in from the layout's ids by FriendsSearchActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.key_word_et)
    ClearEditText keyWordEt;
    @BindView(R.id.search_result_lv)
    ExpandableListView searchResultLv;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * Null until the first successful search and replaced by a new instance on each later one;
     * onChildClick reads rows from it.
     */
    private FriendSearchAdapterAdapter friendSearchAdapterAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_friend_search);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The right title action only closes the screen.
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        keyWordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query, and the keyword is trimmed first, so " an
                // " searches for "an".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchFriend(v.getText().toString().trim());
                }
                // Returning true consumes every editor action, not only search.
                return true;
            }
        });
        searchResultLv.setOnChildClickListener(this);
    }

    /**
     * Builds both result lists from scratch on each call; a DbException is only printed, so the
     * previous adapter and results stay on screen.
     */
    private void searchFriend(String keyWord) {
        List<String> titles = new ArrayList<>();
        List<List<FriendSearch>> list = new ArrayList<>();
        try {
            // Friends match when nickName or friendPassportName contains the keyword, each branch
            // also tied to the inherited deviceBlockChainAddress; "an" becomes "%an%", and an
            // empty keyword becomes "%%", which matches any non-null name.
            List<FriendsModel> friends = XUtilsDBManager.getInstance().getDbManager().selector(FriendsModel.class)
                    .where("nickName", "like", "%" + keyWord + "%").and("deviceBlockChainAddress", "=", deviceBlockChainAddress)
                    .or(WhereBuilder.b().and("friendPassportName", "like", "%" + keyWord + "%").and("deviceBlockChainAddress", "=", deviceBlockChainAddress))
                    .findAll();
            // Groups are matched on groupName alone, limited to the same deviceBlockChainAddress.
            List<GroupsModel> groups = XUtilsDBManager.getInstance().getDbManager().selector(GroupsModel.class)
                    .where("groupName", "like", "%" + keyWord + "%").and("deviceBlockChainAddress", "=", deviceBlockChainAddress)
                    .findAll();

            List<FriendSearch> mFriendList = new ArrayList<>();
            List<FriendSearch> mGroupList = new ArrayList<>();
            // findAll may give null or an empty list; in both cases the matching list here stays
            // empty.
            if (friends != null && friends.size() > 0) {
                for (int i = 0; i < friends.size(); i++) {
                    FriendSearch friendSearch = new FriendSearch();
                    friendSearch.setHeaderURL(friends.get(i).getAvatar());
                    friendSearch.setFriendPassportID(friends.get(i).getFriendPassportID());
                    friendSearch.setFriendPassportName(friends.get(i).getFriendPassportName());
                    friendSearch.setNickName(friends.get(i).getNickName());
                    friendSearch.setSex(friends.get(i).getSex());
                    mFriendList.add(friendSearch);
                }
            }

            if (groups != null && groups.size() > 0) {
                for (int i = 0; i < groups.size(); i++) {
                    // Group rows carry autoID, which onChildClick uses to tell them apart; friend
                    // rows never set it.
                    FriendSearch friendSearch = new FriendSearch();
                    friendSearch.setHeaderURL(groups.get(i).getGroupURL());
                    friendSearch.setAutoID(groups.get(i).getAutoID());
                    friendSearch.setGroupName(groups.get(i).getGroupName());
                    mGroupList.add(friendSearch);
                }
            }
            // The outer list always holds exactly two lists, friends first and groups second, even
            // when one is empty, while titles gets an entry only for a non-empty list.
            list.add(mFriendList);
            list.add(mGroupList);

            if (mFriendList.size() > 0) {
                titles.add(getString(R.string.bottom_find));
            }
            if (mGroupList.size() > 0) {
                titles.add(getString(R.string.group_chat));
            }

            friendSearchAdapterAdapter = new FriendSearchAdapterAdapter(this);
            friendSearchAdapterAdapter.setData(titles, list);
            // When the adapter has nothing to show, the empty view is displayed in place of the
            // list.
            searchResultLv.setEmptyView(emptyView);
            searchResultLv.setAdapter(friendSearchAdapterAdapter);
            // Right after setAdapter no group is expanded, so the count equals the number of group
            // headers and the loop expands each one.
            int groupCount = searchResultLv.getCount();
            for (int i = 0; i < groupCount; i++) {
                searchResultLv.expandGroup(i); // 展开
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The row comes from the latest search's adapter, looked up by the group and child
        // positions the list reports.
        FriendSearch friendSearch = (FriendSearch) friendSearchAdapterAdapter.getChild(groupPosition, childPosition);
        // A zero autoID is handled as a friend row; any other value is used as the group id.
        if (friendSearch.getAutoID() == 0) {
            // A refresh broadcast goes out before a one-to-one chat opens; with CLEAR_TOP, an
            // existing ChatActivity in the task is brought forward and the activities above it are
            // closed.
            sendBroadcast(new Intent("refresh_conversation_list"));
            Intent intent = new Intent(FriendsSearchActivity.this, ChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("pid", friendSearch.getFriendPassportID());
            intent.putExtra("pname", friendSearch.getFriendPassportName());
            // The friendPassportName is sent both as pname and as toAccount.
            intent.putExtra("toAccount", friendSearch.getFriendPassportName());
            intent.putExtra("avator", friendSearch.getHeaderURL());
            intent.putExtra("chartType", 0);
            intent.putExtra("groupToChat", 1);
            startActivity(intent);
        } else {
            Intent intent = new Intent(FriendsSearchActivity.this, ChatActivity.class);
            // Group chats pass pid -1 and the group's autoID as groupId, with no broadcast and no
            // CLEAR_TOP flag.
            intent.putExtra("chartType", 1);
            intent.putExtra("pid", -1);
            intent.putExtra("pname", friendSearch.getGroupName());
            intent.putExtra("groupId", friendSearch.getAutoID());
            startActivity(intent);
        }
        // Returning false reports the click to the list as not handled.
        return false;
    }
}
