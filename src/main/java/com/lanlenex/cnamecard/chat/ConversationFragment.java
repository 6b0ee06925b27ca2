/*
 * Shows the chat conversation list for the current deviceBlockChainAddress, with the newest
 * sendTime first, below a header that shows a network error panel when there is no connection.
 * init builds the header and registers a broadcast receiver, and initData attaches the header and
 * adapter and loads rows from the local database; broadcasts then reload the list, update a
 * friend's avatar or recheck the network. A tap marks the conversation's messages read in the
 * database and opens ChatActivity. A long press offers delete, which runs on a background thread
 * and reports back through mHandle to reload the list and the activity's badge. The receiver is
 * unregistered in onDestroyView.
 */
package com.lanlenex.cnamecard.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment;
import com.lanlenex.cnamecard.activities.main.QrScanActivity;
import com.lanlenex.cnamecard.chat.conversation.ChatActivity;
import com.lanlenex.cnamecard.chat.conversation.adapter.ConversationAdapter;
import com.lanlenex.cnamecard.chat.conversation.model.ConversationModel;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.chat.friend.FriendsSearchActivity;
import com.lanlenex.cnamecard.chat.group.GroupAddMembersActivity;
import com.lanlenex.cnamecard.dbmanger.DbUtils;
import com.lanlenex.cnamecard.utils.DateUtils;
import com.lanlenex.cnamecard.view.ListViewPopupWindows;
import com.lanlenex.cnamecard.view.PopWindowConverSation;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.utils.DensityUtils;
import com.mf.utils.NetUtil;
import com.mf.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * List taps and long presses come here directly, and the ListView counts the header view as
 * position 0.
 */
public class ConversationFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
    @BindView(R.id.conversation_ll) LinearLayout conversationLl;
    @BindView(R.id.conversation_lv) ListView conversationLv;
    @BindView(R.id.conversation_none_tv) TextView conversationNoneTv;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    /**
     * Holds the rows shown in the list; the receiver, the handler and toChat all read or change
     * it.
     */
    private ConversationAdapter conversationAdapter;
    /**
     * Kept in a field so the click listener built alongside it can dismiss it.
     */
    private ListViewPopupWindows popupWindow;
    /**
     * Header row of the list; it holds network_error_panel and takes list position 0.
     */
    private View mHeadView;
    private TextView network_error_panel;

    @Override protected int layoutResource() {
        return R.layout.fragment_conversation;
    }

    @Override protected void init() {
        //修改标题title
        setToolbarTitle(R.string.chat_main_home);

        // Height saved under "statusBarHeight" in preferences; when none is saved it is 0, which
        // collapses the spacer view.
        int statusBarHeight = PreferenceUtils.getPrefInt(getContext(), "statusBarHeight", 0);
        statusBarView.getLayoutParams().height = statusBarHeight;

        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.item_conversation_list_header, null);
        network_error_panel = mHeadView.findViewById(R.id.network_error_panel);
        // Sets the panel's first state; after that the "show_network_error_tip" broadcast rechecks
        // it.
        showNetworkTips();
        // Registered on the context; onDestroyView unregisters it, so the two calls must stay
        // paired.
        regBroadcast();
    }

    @Override protected void initListener() {
        conversationLv.setOnItemClickListener(this);
        conversationLv.setOnItemLongClickListener(this);
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getActivity().finish();
            }
        });
        //点击搜索
        setRightImgOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                pushActivity(FriendsSearchActivity.class);
            }
        });
        //点击更多
        setRightImgTwoOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A new popup is built on every click of the second right image.
                PopWindowConverSation pop = new PopWindowConverSation(getContext());

                pop.setOnItemClickListener(new PopWindowConverSation.OnItemClickListener() {
                    @Override public void onScan() {
                        // Opens the QR scanner with type 1 in the intent extras.
                        pushActivity(new Intent(getContext(), QrScanActivity.class).putExtra(
                                "type", 1));
                    }

                    // Search in this popup does nothing; the first right image opens the search
                    // screen instead.
                    @Override public void onSearch() {
                    }

                    @Override public void onCreateGroup() {
                        pushActivity(GroupAddMembersActivity.class);
                    }
                });

                // Anchored to the clicked image view.
                pop.showPopupWindow(v);
            }
        });
    }

    @Override protected void initData() {
        //初始化对话列表
        conversationAdapter = new ConversationAdapter(getContext(), pid_im);
        // The header is added before setAdapter, which older Android versions require. From then
        // on every list position is one above the adapter index, and onItemClick and
        // onItemLongClick undo that offset.
        conversationLv.addHeaderView(mHeadView);
        conversationLv.setAdapter(conversationAdapter);
        updateConversationList();
    }

    /**
     * Handles the three actions that regBroadcast registers.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "refresh_conversation_list":
                    updateConversationList();
                    break;
                case "refresh_chat_avator":
                    // The avatar update edits rows in memory only; nothing is written to the
                    // database here.
                    List<ConversationModel> dataList = conversationAdapter.getConversationList();
                    String avator = intent.getStringExtra("avator");
                    // Falls back to -1 when the extra is missing.
                    int friendPid = intent.getIntExtra("friendPid", -1);
                    // An empty or missing avatar leaves the list untouched and skips the redraw.
                    if (!TextUtils.isEmpty(avator)) {
                        if (dataList != null) {
                            for (int i = 0; i < dataList.size(); i++) {
                                ConversationModel model = dataList.get(i);
                                // Only that friend's one-to-one rows (receiveTargetType 0) change;
                                // group rows that hold the same id are left alone.
                                if (friendPid == model.getFriendPassportID() && model.getReceiveTargetType() == 0) {
                                    model.setAvatar(avator);
                                }
                            }
                        }
                        // One redraw after the loop covers every changed row; it also runs when
                        // the list is null.
                        conversationAdapter.notifyDataSetChanged();
                    }
                    break;
                case "show_network_error_tip":
                    showNetworkTips();
                    break;
            }
        }
    };

    private void regBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_conversation_list");
        filter.addAction("refresh_chat_avator");
        filter.addAction("show_network_error_tip");
        getContext().registerReceiver(broadcastReceiver, filter);
    }

    //找到会话列表数据源
    private void updateConversationList() {
        List<ConversationModel> dataList = null;
        try {
            // Reads all conversation rows for the current deviceBlockChainAddress; orderBy with
            // true sorts sendTime descending, so the latest conversation comes first.
            dataList = XUtilsDBManager.getInstance()
                    .getDbManager()
                    .selector(ConversationModel.class)
                    .where("deviceBlockChainAddress", "=", deviceBlockChainAddress)
                    .orderBy("sendTime", true)
                    .findAll();
            // A null or empty result shows the empty-state text, and the result is still handed to
            // addData.
            if (dataList != null && dataList.size() > 0) {
                conversationNoneTv.setVisibility(View.GONE);
            } else {
                conversationNoneTv.setVisibility(View.VISIBLE);
            }
            conversationAdapter.addData(dataList);
        } catch (DbException e) {
            // On a database error only the stack trace is printed, and the list and the
            // empty-state text keep their previous state.
            e.printStackTrace();
        }
    }

    private void showNetworkTips() {
        // Checked only when this runs, from init or from the broadcast.
        boolean isConn = NetUtil.isNetworkConnected();
        if (isConn) {
            network_error_panel.setVisibility(View.GONE);
        } else {
            network_error_panel.setVisibility(View.VISIBLE);
        }
    }

    //点击会话列表
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and is ignored; other positions shift down by one to reach the
        // adapter index, so the first conversation, at position 1, is adapter index 0.
        if (position > 0) {
            ConversationModel conversation =
                    conversationAdapter.getConversation(position - 1);
            toChat(conversation, position - 1);
        }
    }

    //长按弹出改变会话优先级和删除的pop
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false on the header leaves the long press unhandled.
        if (position <= 0) {
            return false;
        }
        ConversationModel conversation =
                conversationAdapter.getConversation(position - 1);
        showPopupWindow(view, conversation, position - 1);
        // Returning true consumes the long press, so no ordinary item click follows.
        return true;
    }

    /**
     * position here is the adapter index, not the list position.
     */
    private void showPopupWindow(View view, final ConversationModel conversation, final int position) {
        // Each long press replaces the field with a new popup, so the listener dismisses the most
        // recent one.
        popupWindow = new ListViewPopupWindows(getActivity(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.delete_chart_rl:
                        // Deletion starts on a background thread, and the popup closes right away,
                        // before the result is known.
                        deleteConversation(conversation);
                        if (!popupWindow.isShowing() || popupWindow == null) {
                        } else {
                            popupWindow.dismiss();
                        }
                        break;
                    case R.id.top_chart_rl:
                        if (!popupWindow.isShowing() || popupWindow == null) {
                        } else {
                            popupWindow.dismiss();
                        }
                        break;
                }
            }
        });
        // Offset 86 dp right and 10 dp up from the pressed row's bottom-left corner, converted to
        // pixels for the screen density.
        popupWindow.showAsDropDown(view,
                DensityUtils.dip2px(getContext(), 86), DensityUtils.dip2px(getContext(), -10));
    }

    //删除会话列表
    private void deleteConversation(ConversationModel conversation) {
        // Runs off the main thread; the result comes back only through mHandle, which does the UI
        // work.
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    String querySql;
                    List<Object> queryArgs = new ArrayList<>();
                    // One-to-one chat (type 0): the WHERE matches messages in both directions,
                    // friend to me and me to friend, so the ten arguments are two sets of five in
                    // the same order as the placeholders.
                    if (conversation.getReceiveTargetType() == 0) {//删除单聊
                        // querySql starts with a space and the table name so it can follow both
                        // "select ... from" and "DELETE FROM" unchanged.
                        querySql = " tb_message WHERE ( toPassportID = ? and fromPassportID  = ? and hardwareDeviceID=? and deviceBlockChainAddress=? and receiveTargetType=?)" +
                                " OR( toPassportID = ?  and fromPassportID =  ? and hardwareDeviceID=? and deviceBlockChainAddress=? and receiveTargetType=?)";
                        queryArgs.add(conversation.getFriendPassportID());
                        queryArgs.add(pid_im);
                        queryArgs.add(deviceId);
                        queryArgs.add(deviceBlockChainAddress);
                        queryArgs.add(conversation.getReceiveTargetType());
                        queryArgs.add(pid_im);
                        queryArgs.add(conversation.getFriendPassportID());
                        queryArgs.add(deviceId);
                        queryArgs.add(deviceBlockChainAddress);
                        queryArgs.add(conversation.getReceiveTargetType());
                    } else {//删除群聊
                        // Group chat: messages are matched by the group ID in toPassportID, so one
                        // direction with four arguments is enough.
                        querySql = " tb_message WHERE toPassportID = ? and hardwareDeviceID=? and deviceBlockChainAddress=? and receiveTargetType=?";
                        queryArgs.add(conversation.getGroupID());
                        queryArgs.add(deviceId);
                        queryArgs.add(deviceBlockChainAddress);
                        queryArgs.add(conversation.getReceiveTargetType());
                    }
                    // Reads only autoID and deviceBlockChainAddress, the keys of each message's
                    // linked card and location rows.
                    String selectByConversation = "select autoID,deviceBlockChainAddress from" + querySql;
                    Cursor cursor = XUtilsDBManager.getInstance().getDbManager()
                            .execQuery(buildSqlInfo(selectByConversation, queryArgs));
                    if (cursor != null) {
                        try {
                            while (cursor.moveToNext()) {
                                //删除名片表中消息对应的名片信息
                                String autoID = cursor.getString(0);
                                String deviceBlockChainAddress = cursor.getString(1);
                                // Card and location rows keyed by each message's autoID are
                                // removed first, while the messages still exist and can be listed.
                                DbUtils.deleteBusinessCard(autoID, deviceBlockChainAddress);
                                DbUtils.deleteLocation(autoID, deviceBlockChainAddress);
                            }
                        } finally {
                            // Closed in finally so that a failing delete inside the loop does not
                            // leave the cursor open.
                            cursor.close();
                        }
                    }
                    // The conversation row is removed by its _id, and then every matched message
                    // is deleted with the same WHERE and arguments as the select.
                    XUtilsDBManager.getInstance().getDbManager()
                            .deleteById(ConversationModel.class, conversation.get_id());
                    XUtilsDBManager.getInstance().getDbManager()
                            .executeUpdateDelete(buildSqlInfo("DELETE FROM" + querySql, queryArgs));
                    // what 0 reports success to mHandle. Any exception from any step sends 1
                    // instead, and the deletes done before it stay done.
                    mHandle.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandle.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Adds each argument as a bind value in list order, so the list must match the ? placeholders
     * from left to right.
     */
    private static SqlInfo buildSqlInfo(String sql, List<Object> args) {
        SqlInfo sqlInfo = new SqlInfo(sql);
        for (Object arg : args) {
            sqlInfo.addBindArg(new KeyValue("arg", arg));
        }
        return sqlInfo;
    }

    /**
     * Handles the UI side of deleteConversation on the looper of the thread that created the
     * fragment.
     */
    private Handler mHandle = new Handler() {
        @Override public void handleMessage(Message msg) {
            // A detached fragment has no activity, so the toast and the badge refresh are skipped.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    toast(R.string.delete_sucess);
                    break;
                case 1:
                    toast(R.string.delete_failed);
                    break;
            }
            // Runs for both outcomes, so a partial delete is also shown.
            updateConversationList();
            ((ChatMainActivity) getActivity()).refreshBadgeView();//更新未读标记
        }
    };

    /**
     * Marks the conversation read in the database, sets the extras for ChatActivity according to
     * the chat type, then starts it; position is the adapter index.
     */
    private void toChat(ConversationModel conversation, int position) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // isRead 1 and haveAtMe 0 are the values written to the matched rows below.
        KeyValue isReadKV = new KeyValue("isRead", 1);
        KeyValue haveAtMeKV = new KeyValue("haveAtMe", 0);
        // One-to-one: the friend's incoming messages, matched by fromPassportID, are marked read,
        // then this conversation row is marked read by its _id.
        if (conversation.getReceiveTargetType() == 0) {//个人聊天
            intent.putExtra("chartType", 0);
            intent.putExtra("pid", conversation.getFriendPassportID());
            //设置显示的名字
            intent.putExtra("pname", conversation.getShowFriendNickName());
            //设置头像的url
            intent.putExtra("toHeadUrl", conversation.getAvatar());
            //更新消息为已读
            try {
                //更新chart消息为已读
                XUtilsDBManager.getInstance().getDbManager()
                        .update(MessagesModel.class,
                                WhereBuilder.b("fromPassportID", "=",
                                        conversation.getFriendPassportID())
                                        .and("receiveTargetType", "=",
                                                conversation.getReceiveTargetType())
                                        .and("deviceBlockChainAddress", "=",
                                                deviceBlockChainAddress), isReadKV);
                //更新conversation消息为已读
                XUtilsDBManager.getInstance()
                        .getDbManager()
                        .update(ConversationModel.class,
                                WhereBuilder.b("_id", "=", conversation.get_id()), isReadKV);
            } catch (DbException e) {
                // A failed update is only logged, and the chat screen still opens.
                e.printStackTrace();
            }
        } else {//群聊
            // Before a group chat opens, read messages of type 23 in this group are deleted once
            // their burn time since sendTime has passed: burn type 1 at once, 2 after 10 s, 3
            // after 5 min, 4 after 1 h, 5 after 5 h, 6 after 24 h; other burn types stay.
            try {//删除已读后阅后即焚的消息
                List<MessagesModel> findAll = XUtilsDBManager.getInstance()
                        .getDbManager()
                        .selector(MessagesModel.class)
                        .where(WhereBuilder.b("toPassportID", "=", conversation.getGroupID())
                                .and("msgType", "=", 23)
                                .and("isRead", "=", 1)
                                .and("deviceBlockChainAddress", "=", deviceBlockChainAddress))
                        .findAll();
                if (findAll != null) {
                    int size = findAll.size();
                    long nowTime = System.currentTimeMillis();
                    for (int i = 0; i < size; i++) {
                        MessagesModel messagesModel = findAll.get(i);
                        // The stamp is subtracted from System.currentTimeMillis, so it must be in
                        // epoch milliseconds too.
                        long stamp = DateUtils.dateToStamp(messagesModel.getSendTime());
                        int msgBurnType = messagesModel.getMsgBurnType();
                        if (msgBurnType == 1) {
                            XUtilsDBManager.getInstance()
                                    .getDbManager()
                                    .deleteById(MessagesModel.class, messagesModel.get_id());
                        } else if (msgBurnType == 2) {
                            // Example: a message sent 11 s ago gives 11000 > 10000 and is deleted;
                            // one sent 9 s ago stays until a later opening.
                            if (nowTime - stamp > 1000 * 10)
                                XUtilsDBManager.getInstance()
                                        .getDbManager()
                                        .deleteById(MessagesModel.class, messagesModel.get_id());
                        } else if (msgBurnType == 3) {
                            if (nowTime - stamp > 1000 * 60 * 5)
                                XUtilsDBManager.getInstance()
                                        .getDbManager()
                                        .deleteById(MessagesModel.class, messagesModel.get_id());
                        } else if (msgBurnType == 4) {
                            if (nowTime - stamp > 1000 * 60 * 60)
                                XUtilsDBManager.getInstance()
                                        .getDbManager()
                                        .deleteById(MessagesModel.class, messagesModel.get_id());
                        } else if (msgBurnType == 5) {
                            if (nowTime - stamp > 1000 * 60 * 60 * 5)
                                XUtilsDBManager.getInstance()
                                        .getDbManager()
                                        .deleteById(MessagesModel.class, messagesModel.get_id());
                        } else if (msgBurnType == 6) {
                            // 1000*60*60*24 = 86,400,000 ms still fits in an int, so the product
                            // does not overflow.
                            if (nowTime - stamp > 1000 * 60 * 60 * 24)
                                XUtilsDBManager.getInstance()
                                        .getDbManager()
                                        .deleteById(MessagesModel.class, messagesModel.get_id());
                        }
                    }
                }
            } catch (DbException e1) {
                // A failure stops the sweep for the remaining messages, but the chat still opens.
                e1.printStackTrace();
            }

            intent.putExtra("chartType", 1);
            intent.putExtra("groupId", conversation.getGroupID());
            //设置显示的名字
            intent.putExtra("pname", conversation.getGroupName());
            intent.putExtra("isSecretMode", conversation.getIsSecretMode());

            // Clears the mention flag on the adapter's row at once so the redraw at the end no
            // longer shows it.
            if (conversation.getHaveAtMe() == 1) {
                conversationAdapter.setHaveAtMe(0, position);
            }
            //更新消息为已读
            try {
                //更新chart消息为已读
                XUtilsDBManager.getInstance()
                        .getDbManager()
                        .update(MessagesModel.class,
                                WhereBuilder.b("toPassportID", "=", conversation.getGroupID())
                                        .and("receiveTargetType", "=",
                                                conversation.getReceiveTargetType())
                                        .and("deviceBlockChainAddress", "=",
                                                deviceBlockChainAddress), isReadKV);
                // The group's conversation rows are matched by groupID and address rather than
                // _id, and they get both haveAtMe 0 and isRead 1.
                XUtilsDBManager.getInstance()
                        .getDbManager()
                        .update(ConversationModel.class,
                                WhereBuilder.b("groupID", "=", conversation.getGroupID())
                                        .and("deviceBlockChainAddress", "=", deviceBlockChainAddress),
                                haveAtMeKV, isReadKV);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Extras set for both chat types.
        intent.putExtra("avator", conversation.getAvatar());
        //设置chart昵称
        intent.putExtra("toAccount", conversation.getFriendPassportName());
        startActivity(intent);
        // Redraws from the adapter's in-memory rows, which picks up the cleared mention flag; the
        // database changes appear after the next updateConversationList.
        conversationAdapter.notifyDataSetChanged();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Balances registerReceiver in regBroadcast; without this call the receiver would stay
        // registered and keep reaching this fragment's views.
        getContext().unregisterReceiver(broadcastReceiver);
    }
}
