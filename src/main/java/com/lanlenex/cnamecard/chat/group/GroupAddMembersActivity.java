/*
 * Lets the user pick friends from a sorted, searchable list and then asks the presenter to create
 * a group with them. On start the presenter reads friends from the local database and hands them
 * to findAllFriendSuccess. That method copies each friend into a new model with a section letter,
 * sorts the copies and builds a PickContactAdapter. Picked friends are kept in mAddFriendList and
 * shown as avatar views in a horizontal strip, each tagged with its passport ID, so a tap or a
 * backspace in an empty search box can remove one through the adapter. When the server reports
 * success, the activity broadcasts, sends a notice over the WebSocket, saves the members on a
 * background thread and leaves.
 */
package com.lanlenex.cnamecard.chat.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.ChatMainActivity;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.chat.group.adapter.PickContactAdapter;
import com.lanlenex.cnamecard.utils.CharacterParser;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.PinyinComparator;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.BackspaceEditView;
import com.lanlenex.cnamecard.view.SideBar;
import com.lanlenex.cnamecard.view.TInputConnection;
import com.lanlenex.cnamecard.websocket.WebSocketClient;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.Logger;
import com.mf.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;

/**
 * Description
 * 填加群成员
 */
public class GroupAddMembersActivity extends BaseActivity implements GroupAddView, AdapterView.OnItemClickListener {
    private SideBar mSidBar;
    private ListView listView;
    //右侧选中字母部分
    private TextView dialog;
    private HorizontalScrollView horizonMenu;// 水平滑动视图
    private LinearLayout menuLinerLayout;//水平滑动的LinearLayout

    /**
     * Friends picked so far, in pick order. Each one has a matching avatar view in menuLinerLayout
     * tagged with its passport ID, and the list size drives the count in the right title.
     */
    private List<FriendsModel> mAddFriendList = new ArrayList<>();
    /**
     * Sorted copies built by filledData. This stays null until the first non-empty load, which is
     * why filterData returns early on null.
     */
    private List<FriendsModel> mAllFriendList;

    /**
     * Holds -1 when the intent has no "friendid" extra. Any other value makes createGroupSuccess
     * open ChatMainActivity instead of just finishing.
     */
    private int friendid;

    private BackspaceEditView et_search;
    private ImageView iv_search;

    private GroupAddPresenterImp groupAddPresenterImp;
    private PickContactAdapter contactAdapter;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_group_create);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.check_friend);
        showRightTxt();
        setRightTitle(getString(R.string.finished));

        // The presenter gets this activity both as its view and as its Context, and it casts the
        // Context to BaseActivity for progress and toast calls.
        groupAddPresenterImp = new GroupAddPresenterImp(this,this,pid_im,pname_im,pkey_im,deviceId,deviceBlockChainAddress);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = PinyinComparator.getInstance();

        friendid = getIntent().getIntExtra("friendid", -1);

        initView();

    }

    @Override
    protected void initListener() {
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent until at least one friend is picked; the toast reuses the
                // title prompt string.
                if (null == mAddFriendList || mAddFriendList.size() <= 0) {
                    toast(R.string.check_friend);
                    return;
                }
                //通知添加至群成员
                groupAddPresenterImp.createGroup(mAddFriendList);
            }
        });

        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cursor is hidden at start and after each pick or removal, and it is shown
                // again only when the box itself is tapped.
                et_search.setCursorVisible(true);
            }
        });
    }

    @Override
    protected void initData() {
        // Runs a synchronous local database read. findAllFriendSuccess is called only when at
        // least one friend is found, and findAllFriendFailed otherwise.
        groupAddPresenterImp.getFriendList();
    }


    private void initView() {
        mSidBar = findViewById(R.id.sidrbar);
        dialog = findViewById(R.id.dialog);
        listView = findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        iv_search = findViewById(R.id.iv_search);
        horizonMenu = findViewById(R.id.horizonMenu);
        menuLinerLayout = findViewById(R.id.linearLayoutMenu);
        et_search = findViewById(R.id.et_search);
        et_search.setCursorVisible(false);
        setTextChangedListener();

        mSidBar.setTextView(dialog);
        //设置右侧触摸监听
        mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (contactAdapter == null) {
                    return;
                }
                // Only the first char of the touched letter is passed, e.g. 'B'. A result of -1
                // means no row is found for that letter, so the list stays where it is.
                int position = contactAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        TInputConnection.BackspaceListener closedListener = new TInputConnection.BackspaceListener() {
            @Override
            public boolean onBackspace() {
                // A picked friend is removed only when the search box is already empty, so
                // deleting search text never removes avatars. The last child of the strip is the
                // most recently added avatar.
                if(TextUtils.isEmpty(et_search.getText().toString())) {
                    int index = menuLinerLayout.getChildCount() - 1;
                    View imglayout = menuLinerLayout.getChildAt(index);
                    // A child with the iv_search ID is never removed. Every other child carries
                    // the passport ID tag set in showCheckImage, which is parsed back to an int
                    // here.
                    if(imglayout != null && imglayout.getId() != R.id.iv_search) {
                        deleteImage(contactAdapter.deleteMember(Integer.parseInt(imglayout.getTag().toString())));
                    }
                }
                return false;
            }
        };
        et_search.setBackSpaceLisetener(closedListener);
    }

    /**
     * 搜索功能
     */
    private void setTextChangedListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据输入框输入值的改变来过滤搜索
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

  private void refreshList(List<FriendsModel> friendList) {
      // 初始化adapter
      contactAdapter = new PickContactAdapter(this, friendList);
      listView.setAdapter(contactAdapter);

  }

    /**
     * 显示打勾的图片
     *
     * @param friendsModel
     */
    public void showCheckImage(FriendsModel friendsModel) {
        et_search.setCursorVisible(false);
        int passportID = friendsModel.getFriendPassportID();
        // contains relies on FriendsModel.equals, so picking the same friend again adds no second
        // avatar and leaves the count unchanged.
        if(mAddFriendList.contains(friendsModel)) {
            return;
        }
        mAddFriendList.add(friendsModel);
        // The title shows the count, e.g. with 3 friends picked the operation_tips_title format
        // receives "3".
        setRightTitle(getString(R.string.operation_tips_title, mAddFriendList.size() + ""));
        // The search icon is hidden while at least one avatar is shown; deleteImage shows it again
        // when the list empties.
        iv_search.setVisibility(View.GONE);

        // Weight 1 with wrap_content sizes. The margins set below are raw pixels, not dp.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        final View imgview = LayoutInflater.from(this).inflate(R.layout.item_avatar, null);
        ImageView imageView = imgview.findViewById(R.id.iv_avatar);

        params.setMargins(6, 6, 6, 6);// 这里的6， 分别指明将要存放的图片上、下、左、右margins
        Glide.with(this).load(ProtocolUtil.getFullServerUrl(friendsModel.getAvatar()))
                .placeholder(R.mipmap.im_personal_header)
                .circleCrop()
                .into(imageView);

        // The tag is the boxed int passport ID. deleteImage finds the view again with
        // findViewWithTag on an equal Integer, and the click and backspace paths parse it back
        // through toString.
        imgview.setTag(passportID);

        imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever the adapter's deleteMember returns goes to deleteImage, which ignores
                // null.
                deleteImage(contactAdapter.deleteMember(Integer.parseInt(view.getTag().toString())));
            }
        });
        // 将图片增加到 menuLinerLayout中
        menuLinerLayout.addView(imgview, params);

        // 一个Runnable，通过handler来调用它
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // 将horizonMenu（水平滚动）置于最右边
                // (水平滚动，传入参数为 View.FOCUS_RIGHT ； 垂直滚动，传入参数为 View.FOCUS_DOWN)
                horizonMenu.fullScroll(View.FOCUS_RIGHT);
            }
        };
        // 然后通过延时，将horizonMenu置于最右边
        handler.postDelayed(r, 200);

    }

    /**
     * 从水平栏删除图片
     *
     * @param friendsModel
     */
    public void deleteImage(FriendsModel friendsModel) {
        et_search.setCursorVisible(false);

        // A null model, such as one returned by deleteMember, leaves the strip, the list and the
        // title untouched.
        if(friendsModel == null) {
            return;
        }
        int passportID = friendsModel.getFriendPassportID();
        // The lookup uses the same Integer tag that showCheckImage set on the avatar view.
        View v = menuLinerLayout.findViewWithTag(passportID);
        menuLinerLayout.removeView(v);
        // remove relies on equals, so the model must match one held in mAddFriendList for the list
        // and the count to shrink.
        mAddFriendList.remove(friendsModel);
        // Dropping back to zero picks restores the plain "finished" title and the search icon.
        if(mAddFriendList.size() < 1) {
            setRightTitle(R.string.finished);
            iv_search.setVisibility(View.VISIBLE);
        } else {
            setRightTitle(getString(R.string.operation_tips_title, mAddFriendList.size() + ""));
            iv_search.setVisibility(View.GONE);
        }
    }



    @Override
    public void findAllFriendSuccess(List<FriendsModel> friendList, boolean fromLocal) {
        // Non-empty input is rebuilt and sorted. Empty or null input clears both lists, resets the
        // title and empties the avatar strip.
        if (friendList != null && friendList.size() > 0) {
            // filledData builds new models, so mAllFriendList holds copies rather than the
            // presenter's objects.
            mAllFriendList = filledData(friendList);
            //排序操作
            Collections.sort(mAllFriendList, pinyinComparator);
            refreshList(mAllFriendList);

        } else {
            if(mAllFriendList != null) {
                mAllFriendList.clear();
            }
            if(mAddFriendList != null) {
                mAddFriendList.clear();
            }
            setRightTitle(getString(R.string.finished));
            menuLinerLayout.removeAllViews();
            refreshList(mAllFriendList);
        }

    }

    @Override
    public void findAllFriendFailed(boolean fromLocal) {

    }


    /**
     * 为ListView填充数据
     */
    private ArrayList<FriendsModel> filledData(List<FriendsModel> friendList) {
        // Each friend is copied into a fresh model with its shown nickname (stored as the
        // nickname), avatar, passport ID, passport name and sex, plus a section letter.
        ArrayList<FriendsModel> friendSortList = new ArrayList<>();
        for (int i = 0; i < friendList.size(); i++) {
            FriendsModel sortModel = new FriendsModel();
            sortModel.setNickName(friendList.get(i).getShowNickName());
            sortModel.setAvatar(friendList.get(i).getAvatar());
            sortModel.setFriendPassportID(friendList.get(i).getFriendPassportID());
            sortModel.setFriendPassportName(friendList.get(i).getFriendPassportName());
            sortModel.setSex(friendList.get(i).getSex());
            //汉字转换成拼音
            String pinyin = characterParser.getSpelling(sortModel.getShowNickName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            //正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }
            friendSortList.add(sortModel);
        }
        return friendSortList;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Runs on every text change, and before the first load there is nothing to filter.
        if(mAllFriendList == null)
            return;

        List<FriendsModel> filterDataList = new ArrayList<FriendsModel>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty query shows the full list. This assigns the same list object, so the sort
            // below reorders mAllFriendList itself.
            filterDataList = mAllFriendList;
        } else {
            filterDataList.clear();
            for (FriendsModel sortModel : mAllFriendList) {
                String name = sortModel.getShowNickName();
                // A friend matches when the query appears anywhere in the shown nickname or starts
                // its spelling, e.g. "li" matches a spelling that begins with "li". Both checks
                // are case sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSpelling(name).startsWith(filterStr.toString())) {
                    filterDataList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDataList, pinyinComparator);
        contactAdapter.updateListView(filterDataList);
    }

    @Override
    public void createGroupSuccess(String results, String groupName, List<FriendsModel> addResults) throws JSONException {
        // The presenter has already seen a true flag in this body. It must also hold message, data
        // and data.groupID, or the JSONException propagates to the presenter's catch, which shows
        // an error toast.
        JSONObject object = new JSONObject(results);
        toast(object.getString("message"));
        JSONObject dataObject = object.getJSONObject("data");
        final long groupID = dataObject.getLong("groupID");

        Intent intent = new Intent("com.mv.ml.creategroup");
        // The broadcast goes out before and apart from the try block, so it is sent even when
        // building or sending the notice throws.
        sendBroadcast(intent);
        //发送通知创建群
        JSONObject noticeObject = new JSONObject();
        // The notice carries the group name as text from this user to the new group ID. Any
        // exception here is only printed, and the member save below is then skipped because it
        // sits in the same try.
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put("dataType", "text");
            dataObj.put("msgData", groupName);
            dataObj.put("sendID", pid_im);
            dataObj.put("atPerson", "");
            JSONObject msgBodyObj = new JSONObject();
            msgBodyObj.put("FromPassportID", pid_im);//自己的passportid
            msgBodyObj.put("MsgData", dataObj);//消息
            msgBodyObj.put("MsgType", 26);
            msgBodyObj.put("ReceiveTargetType", "1");
            msgBodyObj.put("ToPassportID", groupID);//群id
            noticeObject.put("Cmd", "2");
            noticeObject.put("MsgBody", msgBodyObj);
            Logger.e(TAG, "createGroupSuccess: "+noticeObject.toString());
            WebSocketClient.getInstance(this).sendMsg(noticeObject.toString());
            // The save runs on its own thread, so navigation below does not wait for the database.
            saveGroupMembersToDB(addResults, groupID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A screen opened with a friendid returns to ChatMainActivity. The clear-top and
        // single-top flags bring an existing instance forward and remove the activities above it;
        // otherwise this screen just closes.
        if (friendid != -1) {
            Intent intent2 = new Intent(this, ChatMainActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pushActivity(intent2);
        } else {
            finish();
        }

    }

    private void saveGroupMembersToDB(final List<FriendsModel> addResults, final long groupID) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Rows for the new group are built with the current user first, using avatar and
                // sex from preferences, with sex defaulting to 1. One row then follows for each
                // picked friend, so 3 picks give 4 rows, all with the same groupID and this
                // device's block chain address.
                int checkedNum = addResults.size();
                int mSex = PreferenceUtils.getPrefInt(GroupAddMembersActivity.this, ConfigUtil.USERSEX, 1);
                List<GroupPeopleModel> peopleModels = new ArrayList<>();
                GroupPeopleModel model = new GroupPeopleModel();
                model.setGroupID(groupID);
                String avatar = PreferenceUtils.getPrefString(GroupAddMembersActivity.this, ConfigUtil.USERAVATAR,"");
                model.setHeaderUrl(avatar);
                model.setNickName(pname_im);
                model.setPassportID(pid_im);
                model.setPassportName(pname_im);
                model.setSex(mSex);
                model.setDeviceBlockChainAddress(deviceBlockChainAddress);
                peopleModels.add(model);
                for (int j = 0; j < checkedNum; j++) {
                    FriendsModel friendsModel = addResults.get(j);
                    GroupPeopleModel model1 = new GroupPeopleModel();
                    model1.setGroupID(groupID);
                    model1.setHeaderUrl(friendsModel.getAvatar());
                    model1.setNickName(friendsModel.getNickName());
                    model1.setPassportID(friendsModel.getFriendPassportID());
                    model1.setPassportName(friendsModel.getFriendPassportName());
                    model1.setSex(friendsModel.getSex());
                    model1.setDeviceBlockChainAddress(deviceBlockChainAddress);
                    peopleModels.add(model1);
                }
                try {
                    // A save failure is only printed, with no retry and nothing shown to the user.
                    XUtilsDBManager.getInstance().getDbManager().save(peopleModels);
                    Logger.d(TAG, "插入群成员成功!");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void createGroupFailed(String results) throws JSONException {
        JSONObject object = new JSONObject(results);
        toast(object.getString("message"));
        finish();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row taps only log the position.
        Logger.e("debug", "点击了哦:" + position);
    }

}
