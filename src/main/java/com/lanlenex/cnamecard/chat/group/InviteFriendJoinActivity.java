/*
 * Lets the user pick friends to invite into an existing group. init reads the group ID and current
 * members from the Intent, builds the views, then has InvitePresenterImp read the friend list,
 * which comes back through findAllFriendSuccess or findAllFriendFailed. On success, existing
 * members are removed and the rest are copied with a pinyin sort letter, sorted and shown. The
 * search box filters that list. Picks are kept in mAddFriendList and mirrored as an avatar strip
 * in menuLinerLayout, with the count in the right-hand title; showCheckImage and deleteImage keep
 * all three in step. The finish button sends the picks through the presenter, and a successful
 * invite returns them to the caller.
 */
package com.lanlenex.cnamecard.chat.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.chat.group.adapter.InviteFriendContactAdapter;
import com.lanlenex.cnamecard.utils.CharacterParser;
import com.lanlenex.cnamecard.utils.PinyinComparator;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.BackspaceEditView;
import com.lanlenex.cnamecard.view.SideBar;
import com.lanlenex.cnamecard.view.TInputConnection;
import com.mf.protocol.ProtocolUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InviteFriendJoinActivity extends BaseActivity implements InviteView {

    private ListView listView;
    private BackspaceEditView et_search;
    private TextView dialog;
    private ImageView iv_search;
    private LinearLayout menuLinerLayout;
    private HorizontalScrollView horizonMenu;
    private SideBar mSidBar;//选择列表首字母


    private InviteFriendContactAdapter contactAdapter;

    /**
     * Members already in the group, taken from the Intent's "list" extra. They are used only to
     * exclude those people from the invitable friends.
     */
    private List<GroupPeopleModel> mGroupMemberList;

    private long groupId;
    private InvitePresenterImp invitePresenterImp;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;


    /**
     * The sorted, invitable friends that filterData searches. findAllFriendSuccess replaces this
     * list.
     */
    private List<FriendsModel> mAllFriendList = new ArrayList<>();//自己的好友列表
    /**
     * Friends picked so far, in the order they were picked. This list is sent to inviteUserJoin
     * and returned as the activity result.
     */
    private ArrayList<FriendsModel> mAddFriendList = new ArrayList<>();//缓存表

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_group_create);
    }


    @Override
    protected void init() {
        setToolbarTitle(R.string.choose_friend);
        showRightTxt();
        setRightTitle(R.string.finished);

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = PinyinComparator.getInstance();
        // initView must come before getFriendsList. The presenter reads the database synchronously
        // and calls back into refreshList, which uses listView.
        initView();

        // -1 stands for a missing extra and is passed to the invite request unchanged.
        groupId = getIntent().getLongExtra("groupId", -1);
        mGroupMemberList = (List<GroupPeopleModel>) getIntent().getSerializableExtra("list");
        // This activity serves as both the view and the context. The presenter casts the context
        // to BaseActivity, and deviceBlockChainAddress selects whose friends are read from the
        // database.
        invitePresenterImp = new InvitePresenterImp(this, this, deviceBlockChainAddress);
        invitePresenterImp.getFriendsList();

    }


    @Override
    protected void initListener() {
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing picked, a toast is shown and no request is sent. inviteUserJoin
                // depends on this, because it cannot join an empty ID list.
                if (mAddFriendList == null || mAddFriendList.size() <= 0) {
                    toast(R.string.choose_groupmember_toast);
                    return;
                }
                invitePresenterImp.inviteUserJoin(mAddFriendList, groupId);
            }
        });

        // The cursor is hidden at start and after each add or remove. Tapping the box shows it
        // again.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search.setCursorVisible(true);
            }
        });
    }

    @Override
    protected void initData() {

    }


    private void initView() {
        listView = findViewById(R.id.list);
        // An empty adapter is installed first, so contactAdapter is never null when filtering or
        // the sidebar is used before friends load.
        refreshList(new ArrayList<FriendsModel>());

        iv_search = findViewById(R.id.iv_search);
        mSidBar = findViewById(R.id.sidrbar);
        dialog = findViewById(R.id.dialog);
        et_search = findViewById(R.id.et_search);
        et_search.setCursorVisible(false);
        horizonMenu = findViewById(R.id.horizonMenu);
        menuLinerLayout = findViewById(R.id.linearLayoutMenu);

        setTextChangedListener(et_search);
        mSidBar.setTextView(dialog);

        //设置右侧触摸监听
        mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = contactAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no friend falls under that letter, so the list does not
                // scroll.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        TInputConnection.BackspaceListener backListener = new TInputConnection.BackspaceListener() {
            @Override
            public boolean onBackspace() {
                // Backspace in an empty search box removes the most recently added avatar. The
                // check on R.id.iv_search below stops this when the search icon is the last child,
                // which means nothing is left to remove.
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    View lastView = menuLinerLayout.getChildAt(menuLinerLayout.getChildCount() - 1);
                    if (lastView.getId() != R.id.iv_search) {
                        // Each avatar's tag holds its friendPassportID. The adapter removes the
                        // member with that ID, and deleteImage ignores a null result.
                        FriendsModel deleteItem = contactAdapter.deleteMember(Integer.parseInt(lastView.getTag().toString()));
                        deleteImage(deleteItem);
                    }
                }
                return false;
            }
        };
        et_search.setBackSpaceLisetener(backListener);
    }

    private void setTextChangedListener(EditText mEdittext) {
        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the text, including deletions, re-filters the list.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取好友列表结果后
     */
    private void refreshList(List<FriendsModel> mSortFriendList) {
        // A new adapter replaces the old one rather than updating it, so contactAdapter always
        // refers to the adapter currently on the list.
        contactAdapter = new InviteFriendContactAdapter(this, mSortFriendList);
        listView.setAdapter(contactAdapter);
    }


    public void showCheckImage(FriendsModel friend) {
        et_search.setCursorVisible(false);
        //加入缓存中
        if (mAddFriendList.contains(friend)) {
            return;
        }

        mAddFriendList.add(friend);

        // The title shows the selection count; for example, three picks format
        // operation_tips_title with "3". The search icon stays hidden while anything is picked.
        setRightTitle(getString(R.string.operation_tips_title, "" + mAddFriendList.size()));
        iv_search.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        View menuItem = LayoutInflater.from(this).inflate(R.layout.item_avatar, null);
        ImageView imageView = menuItem.findViewById(R.id.iv_avatar);
        params.setMargins(6, 6, 6, 6);

        Glide.with(this)
                .load(ProtocolUtil.getFullServerUrl(friend.getAvatar()))
                .placeholder(R.mipmap.im_personal_header)
                .circleCrop()
                .into(imageView);
        // The tag ties this avatar to the friend's passport ID. deleteImage finds the avatar by
        // this tag, and the click handler and backspace parse it back to an int.
        menuItem.setTag(friend.getFriendPassportID());
        menuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendsModel deleteItem = contactAdapter.deleteMember(Integer.parseInt(v.getTag().toString()));
                deleteImage(deleteItem);
            }
        });

        menuLinerLayout.addView(menuItem, params);
        // The 200 ms delay lets the new avatar lay out before the strip scrolls to its right end,
        // so the latest pick is visible.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizonMenu.fullScroll(View.FOCUS_RIGHT);
            }
        }, 200L);
    }

    public void deleteImage(FriendsModel friend) {
        et_search.setCursorVisible(false);
        if (friend == null) {
            return;
        }

        // The avatar is found by the same passport-ID tag that showCheckImage set.
        View viewById = menuLinerLayout.findViewWithTag(friend.getFriendPassportID());
        menuLinerLayout.removeView(viewById);

        mAddFriendList.remove(friend);

        // Once the last pick is removed, the title returns to "finished" and the search icon
        // reappears.
        if (mAddFriendList.size() < 1) {
            setRightTitle(R.string.finished);
            iv_search.setVisibility(View.VISIBLE);
        } else {
            setRightTitle(getString(R.string.operation_tips_title, "" + mAddFriendList.size()));
            iv_search.setVisibility(View.GONE);
        }

    }


    @Override
    public void findAllFriendSuccess(List<FriendsModel> contactList) {

        // A null or empty result leaves the empty adapter from initView in place.
        if (contactList != null && contactList.size() > 0) {
            //去除已经是成员的好友 显示可邀请的好有列表沟通
            if (mGroupMemberList != null && mGroupMemberList.size() > 0) {
                int mMemberCount = mGroupMemberList.size();
                // For each existing member, friends with a matching friendPassportID are removed
                // from contactList in place, before the remainder is copied and sorted.
                for (int i = 0; i < mMemberCount; i++) {
                    int passportID = mGroupMemberList.get(i).getPassportID();
                    for (int j = 0; j < contactList.size(); j++) {
                        if (passportID == contactList.get(j).getFriendPassportID()) {
                            contactList.remove(j);
                        }
                    }
                }
            }

            mAllFriendList = filledData(contactList);
            // 根据a-z进行排序源数据
            Collections.sort(mAllFriendList, pinyinComparator);
            refreshList(mAllFriendList);
        }
    }

    /**
     * Builds fresh copies that carry only the name, avatar, passport ID, passport name and sort
     * letter, with the nickname taken from the display nickname. The letter is the first character
     * of the pinyin spelling in upper case. For example, a spelling of "zhang" gives "Z", and a
     * spelling starting with a digit or symbol gives "#".
     */
    private ArrayList<FriendsModel> filledData(List<FriendsModel> contacts) {
        FriendsModel friendsModel;
        ArrayList<FriendsModel> mSortFriendsList = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            friendsModel = new FriendsModel();
            friendsModel.setNickName(contacts.get(i).getShowNickName());
            friendsModel.setAvatar(contacts.get(i).getAvatar());
            friendsModel.setFriendPassportID(contacts.get(i).getFriendPassportID());
            friendsModel.setFriendPassportName(contacts.get(i).getFriendPassportName());

            // 汉字转换成拼音
            String pinyin = characterParser.getSpelling(friendsModel.getShowNickName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                friendsModel.setLetters(sortString.toUpperCase());
            } else {
                friendsModel.setLetters("#");
            }

            mSortFriendsList.add(friendsModel);
        }
        return mSortFriendsList;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<FriendsModel> filterDateList = new ArrayList<>();

        // An empty query shows mAllFriendList itself, which the sort below then reorders in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mAllFriendList;
        } else {
            filterDateList.clear();
            for (FriendsModel sortModel : mAllFriendList) {
                String name = sortModel.getShowNickName();
                // A friend matches if the display name contains the query, or if the name's pinyin
                // spelling starts with it. For example, "zh" matches a name spelled "zhang". Both
                // checks are case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1) {
                    filterDateList.add(sortModel);
                } else if (characterParser.getSpelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        contactAdapter.updateListView(filterDateList);

    }

    /**
     * 查询自己好友列表失败
     */
    @Override
    public void findAllFriendFailed() {
        // On failure the list shows an adapter built with null data in place of any earlier one.
        contactAdapter = new InviteFriendContactAdapter(this, null);
        listView.setAdapter(contactAdapter);
    }

    @Override
    public void inviteSuccess(String message) {
        toast(message);
        Intent intent = new Intent();
        // The picked friends go back to the caller under "friendList" with RESULT_OK.
        intent.putExtra("friendList", mAddFriendList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void inviteFailed(String message) {
        toast(message);
        // On failure the screen closes without setting a result, so the caller receives the
        // default RESULT_CANCELED.
        finish();
    }
}
