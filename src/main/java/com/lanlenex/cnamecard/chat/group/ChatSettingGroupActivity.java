/*
 * Shows and edits the settings of one chat group: its member grid, name, notice, the user's own
 * nickname in it, clearing local chat history and leaving the group. init reads the group id,
 * name, notice and member count from the launching intent and fills the views. initData then shows
 * any cached member list from the local database before asking the server for the current members
 * and group details, which overwrite both the views and the cached rows. Edits happen in child
 * screens started for a result; onActivityResult applies each returned value to the views and
 * adapter, sets a result for the caller and pushes a notice packet to the group over the shared
 * WebSocketClient. The fields groupName, groupDesc, myNickNameInGroup and masterPassportID are
 * written by the server callbacks and the result handling and read by the click handlers, so
 * whichever wrote last is what the next screen receives.
 */
package com.lanlenex.cnamecard.chat.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.MallWebActivity;
import com.lanlenex.cnamecard.chat.ChatMainActivity;
import com.lanlenex.cnamecard.chat.conversation.model.ConversationModel;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.chat.group.adapter.GroupSetingsGridApdater;
import com.lanlenex.cnamecard.dbmanger.DbUtils;
import com.lanlenex.cnamecard.dialog.CacheDialog;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.emojicon.ExpandGridView;
import com.lanlenex.cnamecard.websocket.WebSocketClient;
import com.mf.MarketApplication;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Group settings screen. The inherited pid_im, pname, deviceBlockChainAddress and TAG come from
 * BaseActivity, as do helpers such as toast, checkRelogin and pushActivity. initListener and
 * initData both use views that init finds, so init has to have run before either of them.
 */
public class ChatSettingGroupActivity extends BaseActivity {

    private ExpandGridView gridview;
    private GroupSetingsGridApdater adapter;
    private TextView tv_groupname, tv_group_myname, tv_groupDesc;
    private Button exitBtn;
    /**
     * Stays -1 when the launching intent carries no "groupId" extra. It is the key for every
     * request, database query and socket packet in this screen.
     */
    private long groupId;
    /**
     * These start from the intent extras, and groupUrl starts as null. getGroupInfo and the edit
     * results replace them, and they are what the QR code and edit screens receive when opened.
     */
    private String groupName, myNickNameInGroup, groupUrl, groupDesc;
    /**
     * masterPassportID is -1 until the intent or the server supplies it, and comparing it with
     * pid_im decides owner-only actions. mUserTotal stays 0 until getGroupInfo succeeds and is
     * then forwarded to the full member list.
     */
    private int masterPassportID, isModifyGroupName, mUserTotal;
    private RelativeLayout qrCodeLayout, re_change_groupDesc, chat_feedback_rl;
    private RelativeLayout re_change_groupname, re_group_myname, re_clear;
    private LinearLayout gridview_bottom_ll;
    /**
     * Request codes that onActivityResult switches on to tell which child screen has returned.
     */
    private static final int REQUEST_CODE_ADD_USER = 1;
    private static final int REQUEST_CODE_DEL_USER = 2;
    private static final int REQUEST_GROUP_NAME = 3;
    private static final int REQUEST_GROUP_NOTICE = 4;
    private static final int REQUEST_GROUP_REMARK_NOTICE = 5;
    /**
     * Set once members have been added locally. getGroupUserList checks it so that a member reload
     * also hands its count back to the caller.
     */
    private boolean isAddPeople;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Only applies the light status bar and the layout. Finding views is left to init, which
        // needs this layout to be in place already.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_chat_setting_group);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.chat_msg);
        // Missing extras read as -1 for numbers or null for strings. A count of -1 keeps the plain
        // toolbar title, as checked below.
        groupId = getIntent().getLongExtra("groupId", -1);
        int count = getIntent().getIntExtra("groupPeopleCount", -1);
        groupName = getIntent().getStringExtra("groupName");
        groupDesc = getIntent().getStringExtra("groupDesc");
        // The user's nickname in this group is taken from the cached member list, so the row has
        // text before the server answers.
        myNickNameInGroup = DbUtils.getNickNameFromGroupMemberList(pid_im, groupId, deviceBlockChainAddress);
        masterPassportID = getIntent().getIntExtra("masterPassportID", -1);
        gridview = findViewById(R.id.gridview);
        gridview_bottom_ll = findViewById(R.id.gridview_bottom_ll);
        tv_groupname = findViewById(R.id.tv_groupname);
        tv_group_myname = findViewById(R.id.tv_group_myname);
        tv_groupDesc = findViewById(R.id.tv_groupDesc);
        qrCodeLayout = findViewById(R.id.re_change_groupcode);

        re_change_groupDesc = findViewById(R.id.re_change_groupDesc);
        chat_feedback_rl = findViewById(R.id.chat_feedback_rl);

        re_change_groupname = findViewById(R.id.re_change_groupname);
        re_group_myname = findViewById(R.id.re_group_myname);
        re_clear = findViewById(R.id.re_clear);
        exitBtn = findViewById(R.id.btn_exit_grp);
        if (count != -1) {
            // The title shows the member count; for example, a count of 8 formats chat_msg_format
            // with "8". Each later member or detail response rewrites the title.
            setToolbarTitle(getString(R.string.chat_msg_format, count + ""));
        }
        tv_groupDesc.setText(groupDesc);

        tv_groupname.setText(groupName);

        tv_group_myname.setText(myNickNameInGroup);
        // The second argument tells the adapter whether the current user owns the group, judged by
        // the masterPassportID from the intent. This code does not pass the flag again when
        // getGroupInfo later replaces masterPassportID.
        adapter = new GroupSetingsGridApdater(ChatSettingGroupActivity.this, pid_im == masterPassportID);
        gridview.setAdapter(adapter);
        // The feedback row stays hidden unless the saved user name equals ConfigUtil.TESTACCOUNT.
        // An unset user name reads as an empty string.
        if (ConfigUtil.TESTACCOUNT.equals(PreferenceUtils.getPrefString(MarketApplication.instance(), ConfigUtil.USER_NAME, ""))) {
            chat_feedback_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires every row. Each handler reads the fields at click time, so values already updated by
     * getGroupInfo or onActivityResult are the ones sent on to the next screen.
     */
    @Override
    protected void initListener() {
        qrCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // groupUrl may still be null here if the detail response has not arrived yet or
                // carried no groupURL.
                startActivity(new Intent(ChatSettingGroupActivity.this, GroupCodeActivity.class)
                        .putExtra("groupId", groupId).putExtra("groupName", groupName)
                        .putExtra("groupAvatar", groupUrl));
            }
        });
        re_group_myname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(ChatSettingGroupActivity.this, SetGroupUserRemarkActivity.class);

                it.putExtra("groupId", groupId);
                it.putExtra("nickName", myNickNameInGroup);
                // The chosen nickname comes back under REQUEST_GROUP_REMARK_NOTICE as a "remark"
                // extra.
                startActivityForResult(it, REQUEST_GROUP_REMARK_NOTICE);
            }
        });
        re_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearChatRecordDialog();
            }
        });
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exitGroupDialog();
            }
        });
        re_change_groupDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick: " + pid_im + "----" + masterPassportID);
                // Only the owner may edit the notice; everyone else gets a toast.
                // UpdateGroupNoticeActivity serves both edits: type 0 opens the notice editor here
                // and type 1 opens the name editor.
                if (pid_im == masterPassportID) {
                    startActivityForResult(new Intent(ChatSettingGroupActivity.this, UpdateGroupNoticeActivity.class)
                            .putExtra("groupID", groupId)
                            .putExtra("groupName", groupName)
                            .putExtra("pid_im", pid_im)
                            .putExtra("type", 0)
                            .putExtra("groupDesc", groupDesc), REQUEST_GROUP_NOTICE);
                } else {
                    toast(R.string.no_permission_modif);
                }

            }
        });
        re_change_groupname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Renaming has no owner check in this handler. The result returns under
                // REQUEST_GROUP_NAME.
                startActivityForResult(new Intent(ChatSettingGroupActivity.this, UpdateGroupNoticeActivity.class)
                        .putExtra("groupID", groupId)
                        .putExtra("groupName", groupName)
                        .putExtra("pid_im", pid_im)
                        .putExtra("type", 1)
                        .putExtra("groupDesc", groupDesc), REQUEST_GROUP_NAME);

            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid items of type 0 and 1 are action cells rather than members: type 0 opens
                // member removal and type 1 opens invitation. Any other type falls through with no
                // action.
                GroupPeopleModel model = (GroupPeopleModel) adapter.getItem(position);
                if (model.getType() == 0) {
                    // Both branches pass every cached member except the current user, so the user
                    // can never pick themselves. For example, with members 5, 7 and 9 and pid_im
                    // 7, the list holds 5 and 9.
                    ArrayList<GroupPeopleModel> delList = new ArrayList<>();
                    for (int i = 0; i < adapter.getOriginalList().size(); i++) {
                        GroupPeopleModel m = adapter.getOriginalList().get(i);
                        if (pid_im != m.getPassportID()) {
                            delList.add(m);
                        }
                    }
                    Intent it = new Intent(ChatSettingGroupActivity.this, DeleteGroupPeopleActivity.class);
                    it.putExtra("list", delList);
                    it.putExtra("groupId", groupId);
                    // The removed members return as an "ids" list under REQUEST_CODE_DEL_USER.
                    startActivityForResult(it, REQUEST_CODE_DEL_USER);
                } else if (model.getType() == 1) {
                    ArrayList<GroupPeopleModel> delList = new ArrayList<>();
                    for (int i = 0; i < adapter.getOriginalList().size(); i++) {
                        GroupPeopleModel m = adapter.getOriginalList().get(i);
                        if (pid_im != m.getPassportID()) {
                            delList.add(m);
                        }
                    }
                    Intent intent = new Intent(ChatSettingGroupActivity.this, InviteFriendJoinActivity.class);
                    intent.putExtra("list", delList);
                    intent.putExtra("groupId", groupId);
                    // Invited friends return as a "friendList" extra under REQUEST_CODE_ADD_USER.
                    startActivityForResult(intent, REQUEST_CODE_ADD_USER);
                }
            }
        });

        gridview_bottom_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mUserTotal is still 0 at this point if getGroupInfo has not yet succeeded.
                pushActivity(new Intent(ChatSettingGroupActivity.this,
                        GroupMemberActivity.class)
                        .putExtra("groupID", groupId)
                        .putExtra("user_total", mUserTotal));
            }
        });

        chat_feedback_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChatSettingGroupActivity.this, MallWebActivity.class).putExtra("moduleType", 2).putExtra("pageType",19));
            }
        });
    }

    /**
     * Shows the cached members first, then refreshes from the server. Both requests are
     * asynchronous and either may finish first, and each rewrites the title with its own count. A
     * DbException while reading the cache skips both requests, because they sit inside the same
     * try.
     */
    @Override
    protected void initData() {
        try {
            List<GroupPeopleModel> groupMemberList = DbUtils.getGroupMemberList(groupId, deviceBlockChainAddress);
            // A null or empty cache leaves the grid empty until getGroupUserList answers.
            if (groupMemberList!=null && groupMemberList.size() > 0) {
                setToolbarTitle(getString(R.string.chat_msg_format, groupMemberList.size() + ""));
                adapter.setPeoples(groupMemberList);
                showMorePanel();
            }
            getGroupUserList();
            getGroupInfo();
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    private void showMorePanel() {
        if (adapter.getCount() > 20) {
            gridview_bottom_ll.setVisibility(View.VISIBLE);
        } else {
            gridview_bottom_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the group's members and replaces this group's cached rows for the current device
     * with them, then hands the same list to the adapter.
     */
    private void getGroupUserList() {
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("GroupID", groupId);
        param.put("Amount", -1);
        OkHttpUtils.get().url(ApiUrlUtil.getGroupUsers())
                .params(param)
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are toasted only when the call was not cancelled, so cancelled
                        // requests stay silent.
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            List<GroupPeopleModel> list = new ArrayList<>();
                            JSONObject obj = new JSONObject(response);
                            if (obj.getBoolean("flag")) {
                                JSONArray array = obj.getJSONArray("data");
                                try {
                                    // Old rows are deleted before the new ones are saved, so a
                                    // member who has left does not remain in the cache. A failed
                                    // delete is only logged, and parsing and saving still go
                                    // ahead.
                                    XUtilsDBManager.getInstance().getDbManager()
                                            .delete(GroupPeopleModel.class, WhereBuilder.b().
                                                    and("groupID", "=", groupId)
                                                    .and("deviceBlockChainAddress", "=", deviceBlockChainAddress));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                for (int i = 0; i < array.length(); i++) {
                                    GroupPeopleModel model = new GroupPeopleModel();
                                    JSONObject mObj = array.getJSONObject(i);
                                    model.setGroupID(groupId);
                                    // getString and getInt throw JSONException if a member lacks
                                    // any of these keys. That abandons the whole list after the
                                    // delete above has already emptied the cache, and leaves the
                                    // grid unchanged.
                                    model.setNickName(mObj.getString("nickName"));
                                    model.setHeaderUrl(mObj.getString("headerURL"));
                                    model.setPassportID(mObj.getInt("passportID"));
                                    model.setPassportName(mObj.getString("passportName"));
                                    model.setSex(mObj.getInt("sex"));
                                    model.setDeviceBlockChainAddress(deviceBlockChainAddress);
                                    list.add(model);
                                }
                                try {
                                    XUtilsDBManager.getInstance().getDbManager().save(list);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                setToolbarTitle(getString(R.string.chat_msg_format, list.size() + ""));
                                // Only after an invite has been applied does this response become
                                // the activity result, so the caller learns the server's count
                                // rather than the locally counted one.
                                if (isAddPeople) {
                                    Intent intent = new Intent();
                                    intent.putExtra("groupPeoples", list.size());
                                    setResult(Activity.RESULT_OK, intent);
                                }
                                adapter.setPeoples(list);
                                showMorePanel();

                            } else {
                                // A false flag passes the server code to checkRelogin and shows
                                // the server's message; the grid keeps whatever it already had.
                                checkRelogin(obj.getString("code"));
                                toast(obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads group details and overwrites the title, name, notice, owner id, member total and the
     * user's nickname from the response's data object. Any missing key except groupURL throws
     * JSONException and stops the updates partway.
     */
    private void getGroupInfo() {
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("GroupID", groupId);
        OkHttpUtils.get().url(ApiUrlUtil.getGroupDetail())
                .params(param)
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e(TAG, "onResponse:--- "+response );
                            JSONObject obj = new JSONObject(response);
                            if (obj.getBoolean("flag")) {
                                setToolbarTitle(getString(R.string.chat_msg_format, obj.getJSONObject("data").getInt("userTotal") + ""));
                                mUserTotal = obj.getJSONObject("data").getInt("userTotal");
                                tv_groupDesc.setText(obj.getJSONObject("data").getString("groupNotice"));
                                tv_groupname.setText(obj.getJSONObject("data").getString("groupName"));
                                groupName = obj.getJSONObject("data").getString("groupName");
                                groupDesc = obj.getJSONObject("data").getString("groupNotice");
                                // groupURL is optional. When it is absent, groupUrl keeps its
                                // previous value.
                                if (obj.getJSONObject("data").has("groupURL")) {
                                    groupUrl = obj.getJSONObject("data").getString("groupURL");
                                }
                                masterPassportID = obj.getJSONObject("data").getInt("masterPassportID");
                                isModifyGroupName = obj.getJSONObject("data").getInt("isModifyGroupName");
                                myNickNameInGroup = obj.getJSONObject("data").getString("nickName");
                                tv_group_myname.setText(myNickNameInGroup);
                                tv_groupname.setText(groupName);
                                // Redraws the grid with its current list, now that the surrounding
                                // labels are up to date.
                                adapter.notifyDataSetChanged();
                            } else {
                                checkRelogin(obj.getString("code"));
                                toast(obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        if (groupId == -1) {
            finish();
        }
    }

    /**
     * Clears local history for this group on this device. It deletes the messages with
     * receiveTargetType 1, the same value this file sends in group packets, then tells the
     * conversation list to refresh and reports isDeleteRecord to the caller.
     */
    private void deleteRecord() throws DbException {

        XUtilsDBManager.getInstance().getDbManager()
                .delete(MessagesModel.class, WhereBuilder.b("toPassportID", "=", groupId)
                        .and("receiveTargetType", "=", 1)
                        .and("deviceBlockChainAddress", "=", deviceBlockChainAddress));
        // The conversation row is kept and only its lastMsg text is emptied, so the chat stays in
        // the conversation list.
        KeyValue kv = new KeyValue("lastMsg", "");
        XUtilsDBManager.getInstance().getDbManager().update(ConversationModel.class,
                WhereBuilder.b("groupID", "=", groupId)
                        .and("receiveTargetType", "=", 1)
                        .and("deviceBlockChainAddress", "=", deviceBlockChainAddress), kv);
        // If either statement above throws, the toast, broadcast and result are all skipped;
        // clearChatRecordDialog only logs the exception. A failure in the update can therefore
        // leave the messages deleted while lastMsg is unchanged.
        toast(R.string.clear_success);
        sendBroadcast(new Intent("refresh_conversation_list"));
        Intent it = new Intent();
        it.putExtra("isDeleteRecord", true);
        setResult(RESULT_OK, it);
    }

    /**
     * Asks for confirmation before calling deleteRecord. Cancel just closes the dialog, and the
     * confirm button is labelled with operation_empty.
     */
    private void clearChatRecordDialog() {
        CacheDialog dialog = new CacheDialog(ChatSettingGroupActivity.this);
        dialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onCancelClick(View v, Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onSubmitClick(View v, Dialog dialog) {
                try {
                    dialog.dismiss();
                    deleteRecord();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
        dialog.setDialogDescri(this, R.string.delete_group_msg_tip, R.color.delete_tip_color);
        dialog.setButtonText(getString(R.string.cancel), getString(R.string.operation_empty));
    }

    private void exitGroupDialog() {
        CacheDialog dialog = new CacheDialog(ChatSettingGroupActivity.this);
        dialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onCancelClick(View v, Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onSubmitClick(View v, Dialog dialog) {
                dialog.dismiss();
                // quitGroup only contacts the server. Nothing local changes until the server
                // replies with success.
                quitGroup();
            }
        });
        dialog.show();
        dialog.setDialogDescri(this, R.string.delete_group_tip, R.color.delete_tip_color);
        dialog.setButtonText(getString(R.string.cancel), getString(R.string.confirm));
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    /**
     * Any RESULT_OK from a child, whatever the request, first broadcasts com.mv.ml.creategroup.
     * Each case then updates the grid or labels, sets this activity's own result and sends a
     * socket notice to the group. A later case replaces the result set by an earlier one, so the
     * caller sees only the most recent change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            sendBroadcast(new Intent("com.mv.ml.creategroup"));
            switch (requestCode) {
                case REQUEST_CODE_ADD_USER:// 添加群成员
                    // Invited friends are appended locally as members, so the grid updates without
                    // a server reload. Their display names are joined with commas for the invite
                    // packet.
                    ArrayList<FriendsModel> friendList = (ArrayList<FriendsModel>) data.getSerializableExtra("friendList");
                    String ids = "";
                    if (friendList != null && friendList.size() > 0) {
                        for (int i = 0; i < friendList.size(); i++) {
                            ids += friendList.get(i).getShowNickName() + ",";
                            FriendsModel model = friendList.get(i);
                            GroupPeopleModel m = new GroupPeopleModel();
                            m.setGroupID(groupId);
                            m.setNickName(model.getNickName());
                            m.setHeaderUrl(model.getAvatar());
                            m.setPassportID(model.getFriendPassportID());
                            m.setPassportName(model.getFriendPassportName());
                            m.setSex(model.getSex());
                            m.setDeviceBlockChainAddress(model.getDeviceBlockChainAddress());
                            adapter.getOriginalList().add(m);
                        }
                    }
                    // Drops the trailing comma, so "a,b," becomes "a,b". With no friends the
                    // string is empty, and sendInviteFriendSocket then sends nothing.
                    final String s = ids.isEmpty() ? "" : ids.substring(0, ids.length() - 1);
                    adapter.setPeoples(adapter.getOriginalList());
                    // getGroupUserList reads this flag to decide whether its count also becomes
                    // the activity result.
                    isAddPeople = true;
                    setToolbarTitle(getString(R.string.chat_msg_format, adapter.getOriginalList().size() + ""));
                    sendInviteFriendSocket(s);

                    break;
                case REQUEST_CODE_DEL_USER:
                    //刷新UI，发账通知包
                    if (data != null) {
                        // The delete screen returns the removed members under "ids". Each one is
                        // matched to the local list by passport id, and their display names are
                        // joined for the removal packet.
                        ArrayList<GroupPeopleModel> ids1 = (ArrayList<GroupPeopleModel>) data.getSerializableExtra("ids");
                        String del = "";
                        for (int i = 0; i < ids1.size(); i++) {
                            GroupPeopleModel m = ids1.get(i);
                            del += m.getShowNickName() + ",";
                            for (int j = 0; j < adapter.getOriginalList().size(); j++) {
                                GroupPeopleModel model = adapter.getOriginalList().get(j);
                                if (m.getPassportID() == model.getPassportID()) {
                                    adapter.getOriginalList().remove(model);
                                }
                            }
                        }
                        String delStr = del.substring(0, del.length() - 1);

                        adapter.setPeoples(adapter.getOriginalList());
                        showMorePanel();
                        sendDeleteFriendSocket(delStr);
                        setToolbarTitle(getString(R.string.chat_msg_format, adapter.getOriginalList().size() + ""));
                        Intent intent = new Intent();
                        // The caller receives the remaining member count under "groupPeoples", the
                        // same key used after a member reload.
                        intent.putExtra("groupPeoples", adapter.getOriginalList().size());
                        setResult(Activity.RESULT_OK, intent);
                    }
                    break;
                case REQUEST_GROUP_NAME:
                    if (data != null) {
                        // The name and notice editors both return their text under "notice". A
                        // missing extra leaves everything unchanged.
                        String notice = data.getStringExtra("notice");
                        if (notice != null) {
                            tv_groupname.setText(notice);
                            groupName = notice;
                            Intent intent = new Intent();
                            intent.putExtra("name", notice);
                            setResult(Activity.RESULT_OK, intent);
                            // Type 1 selects the rename packet in sendMessage. The caller receives
                            // the new name under "name".
                            sendMessage(notice, 1);
                        }
                    }
                    break;

                case REQUEST_GROUP_NOTICE:
                    if (data != null) {
                        String notice = data.getStringExtra("notice");
                        if (notice != null) {
                            tv_groupDesc.setText(notice);
                            groupDesc = notice;
                            Intent intent = new Intent();
                            intent.putExtra("notice", notice);
                            setResult(Activity.RESULT_OK, intent);
                            // Type 2 selects the notice packet. The caller receives the text under
                            // "notice".
                            sendMessage(notice, 2);
                        }
                    }
                    break;
                case REQUEST_GROUP_REMARK_NOTICE:
                    if (data != null) {
                        String remark = data.getStringExtra("remark");
                        if (remark != null) {
                            tv_group_myname.setText(remark);
                            // Only the current user's entry is renamed, and the loop stops at the
                            // first match.
                            for (int i = 0; i < adapter.getOriginalList().size(); i++) {
                                GroupPeopleModel model = adapter.getOriginalList().get(i);
                                if (pid_im == model.getPassportID()) {
                                    adapter.getOriginalList().get(i).setNickName(remark);
                                    break;
                                }
                            }
                            adapter.setPeoples(adapter.getOriginalList());
                            showMorePanel();
                            Intent intent = new Intent();
                            intent.putExtra("remark", remark);
                            setResult(Activity.RESULT_OK, intent);
                            // sendMessage runs before myNickNameInGroup is updated, because for
                            // type 3 the packet carries the old nickname alongside the new one.
                            sendMessage(remark, 3);
                            myNickNameInGroup = remark;
                        }
                    }
                    break;
            }
        }
    }


    /**
     * 2-聊天套接字
     */
    private void sendMessage(String nMo, int type) {
        // Builds a group packet with Cmd "2": the outer MsgBody is addressed from pid_im to
        // groupId with ReceiveTargetType "1", and its MsgData holds the text, a fresh uuid and the
        // given type. Types 1, 2 and 3 map to MsgType 30, 31 and 32 and put nMo in msgData; any
        // other type sends neither MsgType nor msgData.
        JSONObject secondJson = new JSONObject();
        try {
            // A random uuid gives each packet its own id, even when the same text is sent twice.
            String uuidS = UUID.randomUUID().toString();
            secondJson.put("dataType", "text");
            secondJson.put("sendID", pid_im);
            secondJson.put("type", type);
            secondJson.put("atPerson", "");
            secondJson.put("uuid", uuidS);

            JSONObject mDta = new JSONObject();
            mDta.put("FromPassportID", pid_im);
            // secondJson is put into MsgData before msgData is added to it. org.json stores the
            // object itself rather than a copy, so the later puts still appear in the serialized
            // packet.
            mDta.put("MsgData", secondJson);
            if (type == 1) {
                mDta.put("MsgType", 30);
                secondJson.put("msgData", nMo);

            } else if (type == 2) {
                mDta.put("MsgType", 31);
                secondJson.put("msgData", nMo);

            } else if (type == 3) {
                mDta.put("MsgType", 32);
                secondJson.put("msgData", nMo);
                // Nickname changes also carry the nickname as it was before the change, read from
                // the field at this moment.
                secondJson.put("oldNickNameInGroup", myNickNameInGroup);
            }
            mDta.put("ReceiveTargetType", "1");
            mDta.put("ToPassportID", groupId);

            JSONObject json = new JSONObject();
            json.put("Cmd", "2");
            json.put("MsgBody", mDta);

            try {
                Log.e(TAG, "sendMessage: "+json.toString());
                // Send failures are only logged. The local change already shown on screen stays in
                // place.
                WebSocketClient.getInstance(this).sendMsg(json.toString());

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("e", e.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出群
     */
    private void quitGroup() {
        // Asks the server to remove the user from the group and shows a progress bar while the
        // request is running. On success it notifies the group, deletes this group's conversation
        // and group rows for the device, refreshes the lists and returns to ChatMainActivity.
        Map<String, Object> param = RequestParam.getBaseParam();
        param.put("GroupID", groupId);
        OkHttpUtils.get().url(ApiUrlUtil.quitGroup())
                .params(param)
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        super.onPreExecute(request, id);
                        // onPostExecute hides the bar again whatever the outcome.
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getBoolean("flag")) {
                                // The exit packet goes out as soon as the server confirms,
                                // regardless of whether the database deletes below succeed.
                                sendExitGroupSocket(groupId);
                                toastLong(obj.getString("message"));
                                XUtilsDBManager.getInstance().getDbManager()
                                        .delete(ConversationModel.class, WhereBuilder.b("groupID", "=", groupId).and("deviceBlockChainAddress", "=", deviceBlockChainAddress));
                                // GroupsModel rows for this group are matched by autoID against
                                // the group id.
                                XUtilsDBManager.getInstance().getDbManager()
                                        .delete(GroupsModel.class, WhereBuilder.b("autoID", "=", groupId).and("deviceBlockChainAddress", "=", deviceBlockChainAddress));

                                sendBroadcast(new Intent("refresh_conversation_list"));
                                sendBroadcast(new Intent("com.mv.ml.creategroup"));

                                Intent intent = new Intent(ChatSettingGroupActivity.this, ChatMainActivity.class);
                                // CLEAR_TOP together with SINGLE_TOP returns to an existing
                                // ChatMainActivity and closes the screens above it, instead of
                                // stacking a new instance.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                pushActivity(intent);
                                finish();

                            } else {
                                checkRelogin(obj.getString("code"));
                                toast(obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 发账：删除了群成员；
     */
    private void sendDeleteFriendSocket(final String nickNames) {
        // Uses the same envelope as sendMessage, with inner type 8 and MsgType 28. msgData holds
        // the comma-joined names of the removed members.
        JSONObject secondJson = new JSONObject();
        try {
            final String uuidS = UUID.randomUUID().toString();
            secondJson.put("dataType", "text");
            secondJson.put("type", 8);
            secondJson.put("msgData", nickNames);
            secondJson.put("sendID", pid_im);
            secondJson.put("atPerson", "");
            secondJson.put("uuid", uuidS);

            JSONObject mDta = new JSONObject();
            mDta.put("FromPassportID", pid_im);
            mDta.put("MsgData", secondJson);
            mDta.put("MsgType", 28);
            mDta.put("ReceiveTargetType", "1");
            mDta.put("ToPassportID", groupId);

            JSONObject json = new JSONObject();
            json.put("Cmd", "2");
            json.put("MsgBody", mDta);
            try {
                WebSocketClient.getInstance(this).sendMsg(json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发账：添加群成员通知包；
     */
    private void sendInviteFriendSocket(final String nickNames) {
        // An empty name list returns before anything is built, so coming back from the invite
        // screen without any picks produces no packet.
        if (TextUtils.isEmpty(nickNames)) {
            return;
        }
        JSONObject secondJson = new JSONObject();
        try {
            final String uuidS = UUID.randomUUID().toString();
            secondJson.put("dataType", "text");
            // Inner type 6 with MsgType 26, carrying the comma-joined names of the invited
            // friends.
            secondJson.put("type", 6);
            secondJson.put("msgData", nickNames);
            secondJson.put("sendID", pid_im);
            secondJson.put("atPerson", "");
            secondJson.put("uuid", uuidS);

            JSONObject mDta = new JSONObject();
            mDta.put("FromPassportID", pid_im);
            mDta.put("MsgData", secondJson);
            mDta.put("MsgType", 26);
            mDta.put("ReceiveTargetType", "1");
            mDta.put("ToPassportID", groupId);

            JSONObject json = new JSONObject();
            json.put("Cmd", "2");
            json.put("MsgBody", mDta);

            try {
                WebSocketClient.getInstance(this).sendMsg(json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 退群通知包
     */
    private void sendExitGroupSocket(long groupId) {
        // The exit notice uses inner type 9 with MsgType 29 and carries the inherited pname as
        // msgData. The groupId parameter shadows the field, and its one caller passes the field
        // itself.
        JSONObject secondJson = new JSONObject();
        try {
            String uuidS = UUID.randomUUID().toString();
            secondJson.put("dataType", "text");
            secondJson.put("type", 9);
            secondJson.put("msgData", pname);
            secondJson.put("sendID", pid_im);
            secondJson.put("atPerson", "");
            secondJson.put("uuid", uuidS);

            JSONObject mDta = new JSONObject();
            mDta.put("FromPassportID", pid_im);
            mDta.put("MsgData", secondJson);
            mDta.put("MsgType", 29);
            mDta.put("ReceiveTargetType", "1");
            mDta.put("ToPassportID", groupId);

            JSONObject json = new JSONObject();
            json.put("Cmd", "2");
            json.put("MsgBody", mDta);
            try {
                WebSocketClient.getInstance(this).sendMsg(json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置遮罩背景
     */
    private void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window; 1f restores full opacity.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    /**
     * Restores full window opacity through backgroundAlpha when a popup it is attached to is
     * dismissed.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
