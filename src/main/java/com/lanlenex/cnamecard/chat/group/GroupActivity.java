/*
 * Shows the user's group chats in a pull-to-refresh list, first from the local database and then
 * from the server. initData starts a background read of stored groups, and mHandle posts that list
 * to the adapter and then calls getRemoteGroupList. A successful response goes to saveGroupToDB on
 * a new thread, which upserts each server group, removes stored groups the server no longer
 * returns, sorts by initial letter and hands the result back to mHandle to end the refresh. Both
 * worker threads touch views only through mHandle. Tapping a group removes expired read messages,
 * marks the group's messages and conversation as read, and opens ChatActivity.
 */
package com.lanlenex.cnamecard.chat.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.ChatActivity;
import com.lanlenex.cnamecard.chat.conversation.model.ConversationModel;
import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.chat.group.adapter.GroupListAdapter;
import com.lanlenex.cnamecard.chat.group.model.GroupResponse;
import com.lanlenex.cnamecard.dbmanger.DbUtils;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CharacterParser;
import com.lanlenex.cnamecard.utils.DateUtils;
import com.lanlenex.cnamecard.utils.PinyinGroupComparator;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.CustomLoadMoreView;
import com.mf.dbmanger.XUtilsDBManager;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class GroupActivity extends BaseActivity {
    @BindView(R.id.group_listview)
    RecyclerView groupListLv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Both helpers feed the letter-then-sort step used by saveGroupToDB and getLocalGroup, so the
     * local and server loads render in the same order.
     */
    private CharacterParser mCharacterParser;
    private PinyinGroupComparator pinyinComparator;
    private GroupListAdapter groupListAdapter;
    /**
     * Footer text with the group count; mHandle hides it whenever a load yields no groups.
     */
    private TextView tv_total_group;
    /**
     * Both views are handed to the adapter as its empty view: notDataView when a load yields no
     * groups, notNetworkView when the server request fails to connect.
     */
    private View notDataView, notNetworkView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_group);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.my_group_list);
        mCharacterParser = CharacterParser.getInstance();
        pinyinComparator = PinyinGroupComparator.getInstance();
        // This registration must stay paired with the unregisterReceiver in onDestroy; Android
        // throws IllegalArgumentException when unregistering a receiver that was never registered.
        registerReceiver(broadcastReceiver, new IntentFilter("com.mv.ml.creategroup"));

        // Inflated against the list's parent with attachToRoot false, so layout params come from
        // that parent without adding the view to it.
        notDataView = getLayoutInflater().inflate(R.layout.no_data_layout, (ViewGroup) groupListLv.getParent(), false);
        notNetworkView = getLayoutInflater().inflate(R.layout.no_network_layout, (ViewGroup) groupListLv.getParent(), false);
        notNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-network placeholder retries only the server request; the local
                // data already shown stays.
                getRemoteGroupList();
            }
        });

        //初始化
        View view = LayoutInflater.from(this).inflate(R.layout.item_foot_group_layout, null);
        // The footer is inflated without a parent, then added below the list items by
        // addFooterView.
        tv_total_group = view.findViewById(R.id.tv_total_group);

        TypedValue typedValue = new TypedValue();

        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.loading_circle_color));
        groupListLv.setLayoutManager(new LinearLayoutManager(this));
        groupListAdapter = new GroupListAdapter(this);
        groupListAdapter.addFooterView(view);
        groupListAdapter.setLoadMoreView(new CustomLoadMoreView());
        groupListLv.setAdapter(groupListAdapter);
    }

    @Override
    protected void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRemoteGroupList();
            }
        });

        groupListLv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupsModel bean = groupListAdapter.getItem(position);
                try {
                    // Only read group messages of msgType 23 addressed to this group under this
                    // device address are candidates for removal; unread ones are kept whatever
                    // their age.
                    List<MessagesModel> oldListData = XUtilsDBManager.getInstance().getDbManager()
                            .selector(MessagesModel.class)
                            .where("toPassportID", "=", bean.getAutoID()).and("msgType", "=", 23)
                            .and("isRead", "=", 1).and("deviceBlockChainAddress", "=", deviceBlockChainAddress).findAll();
                    if (oldListData != null) {
                        int len = oldListData.size();
                        // One timestamp serves the whole pass, so every message is measured
                        // against the same moment.
                        long currentTime = System.currentTimeMillis();
                        for (int i = 0; i < len; i++) {
                            MessagesModel data = oldListData.get(i);
                            long itemTime = DateUtils.dateToStamp(data.getSendTime());
                            int msgBurnType = data.getMsgBurnType();
                            // msgBurnType sets how long after sendTime a message may stay: 1
                            // removes it at once, 2 after 10 s, 3 after 5 min, 4 after 1 h, 5
                            // after 5 h, 6 after 24 h; any other value keeps it. Example: type 3
                            // sent 6 minutes ago gives 360000 ms > 300000 ms, so it is deleted.
                            if (msgBurnType == 1) {
                                XUtilsDBManager.getInstance().getDbManager().deleteById(MessagesModel.class, data.get_id());
                            } else if (msgBurnType == 2) {
                                if (currentTime - itemTime > 10 * 1000) {
                                    XUtilsDBManager.getInstance().getDbManager().deleteById(MessagesModel.class, data.get_id());
                                }
                            } else if (msgBurnType == 3) {
                                if (currentTime - itemTime > 5 * 60 * 1000) {
                                    XUtilsDBManager.getInstance().getDbManager().deleteById(MessagesModel.class, data.get_id());
                                }
                            } else if (msgBurnType == 4) {
                                if (currentTime - itemTime > 60 * 60 * 1000) {
                                    XUtilsDBManager.getInstance().getDbManager().deleteById(MessagesModel.class, data.get_id());
                                }
                            } else if (msgBurnType == 5) {
                                if (currentTime - itemTime > 5 * 60 * 60 * 1000) {
                                    XUtilsDBManager.getInstance().getDbManager().deleteById(MessagesModel.class, data.get_id());
                                }
                            } else if (msgBurnType == 6) {
                                // The int product 86,400,000 ms stays below Integer.MAX_VALUE, so
                                // none of these limits overflow before being compared with the
                                // long difference.
                                if (currentTime - itemTime > 24 * 60 * 60 * 1000) {
                                    XUtilsDBManager.getInstance().getDbManager().deleteById(MessagesModel.class, data.get_id());
                                }
                            }
                        }
                    }
                } catch (DbException e) {
                    // A database failure only skips the cleanup; the read marking and navigation
                    // below still run.
                    e.printStackTrace();
                }
                KeyValue isRead = new KeyValue("isRead", 1);
                KeyValue atme = new KeyValue("haveAtMe", 0);
                try {
                    // Marks every message sent to the group with receiveTargetType 1 as read, not
                    // just msgType 23, and clears the conversation's haveAtMe flag alongside its
                    // isRead.
                    XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class, WhereBuilder.b("toPassportID", "=", bean.getAutoID()).and("receiveTargetType", "=", 1)
                            .and("deviceBlockChainAddress", "=", deviceBlockChainAddress), isRead);
                    XUtilsDBManager.getInstance().getDbManager().update(ConversationModel.class, WhereBuilder.b("groupID", "=", bean.getAutoID()).and("deviceBlockChainAddress", "=", deviceBlockChainAddress), atme, isRead);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Sent after the database writes, so any listener on refresh_conversation_list
                // reads the updated read state.
                sendBroadcast(new Intent("refresh_conversation_list"));
                Intent intent = new Intent(GroupActivity.this, ChatActivity.class);
                // chartType is fixed to 1 and pid to -1 for every group; groupId carries the
                // group's autoID.
                intent.putExtra("chartType", 1);
                intent.putExtra("pid", -1);
                intent.putExtra("pname", bean.getGroupName());
                intent.putExtra("groupId", bean.getAutoID());
                intent.putExtra("isSecretMode", bean.getIsSecretMode());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The spinner started here stays on through the local read and ends only when the server
        // round trip finishes: in mHandle for a saved response or a save failure, or in onResponse
        // for a false flag, or in onError.
        swipeLayout.setRefreshing(true);
        getLocalGroup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * 从服务端获取群聊列表数据
     */
    private void getRemoteGroupList() {
        // tag(this) ties the request to this activity through the OkHttp wrapper's tagging.
        Map<String, Object> params = RequestParam.getBaseParam();
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.getGroupsByPassportID())
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultCallback<GroupResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call gets no toast but still resets the list and spinner
                        // below.
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                        // Only connect, unknown-host and timeout failures swap in the no-network
                        // view; other errors leave the current empty view.
                        if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
                            groupListAdapter.setEmptyView(notNetworkView);
                        }
                        groupListAdapter.loadMoreFail();
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(GroupResponse response, int id) {
                        if (response.isFlag()) {
                            // On success the spinner is left running; mHandle turns it off once
                            // saveGroupToDB posts its result.
                            saveGroupToDB(response);
                        } else {
                            // checkRelogin receives the server's code before the message is shown.
                            checkRelogin(response.getCode());
                            toast(response.getMessage());
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 更新群聊数据
     *
     * @param groupResponse 服务端获取数据
     */
    private void saveGroupToDB(final GroupResponse groupResponse) {
        // Database work runs on a plain thread; results reach the UI only through mHandle
        // messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GroupsModel> info_list = new ArrayList<GroupsModel>();

                    // The response is nested: each data entry holds its own groupList, and all of
                    // them are flattened into info_list with this device's address and id stamped
                    // on each group.
                    for (int i = 0; i < groupResponse.getData().size(); i++) {
                        List<GroupsModel> dataModelList = groupResponse.getData().get(i).getGroupList();
                        for (int j = 0; j < dataModelList.size(); j++) {
                            GroupsModel bean = dataModelList.get(j);
                            bean.setDeviceBlockChainAddress(deviceBlockChainAddress);
                            bean.setHardwareDeviceID(deviceId);
                            info_list.add(bean);
                            // Looks up the stored row by autoID, address and device id; a new
                            // group is saved whole, while for an existing one only the server
                            // fields below are copied, so its other columns keep their stored
                            // values.
                            GroupsModel tempBean = DbUtils.findGroupByGroupID(bean.getAutoID(), deviceBlockChainAddress, deviceId);
                            if (tempBean == null) {
                                XUtilsDBManager.getInstance().getDbManager().save(bean);
                            } else {
                                tempBean.setGroupName(bean.getGroupName());
                                tempBean.setGroupNotice(bean.getGroupNotice());
                                tempBean.setGroupURL(bean.getGroupURL());
                                tempBean.setUserTotal(bean.getUserTotal());
                                tempBean.setIsModifyGroupName(bean.getIsModifyGroupName());
                                tempBean.setIsSecretMode(bean.getIsSecretMode());
                                tempBean.setMsgBurnType(bean.getMsgBurnType());
                                DbUtils.updateGroupInfo(tempBean);
                            }
                        }
                    }

                    // Reconciles storage with the server: a stored group under this address whose
                    // autoID is absent from info_list is deleted along with its people. Example:
                    // stored {5, 7} and server {7} removes group 5 and its members.
                    List<GroupsModel> tempList = DbUtils.findGroupList(deviceBlockChainAddress);
                    if (tempList != null && tempList.size() > 0) {
                        for (int i = 0; i < tempList.size(); i++) {
                            GroupsModel item = tempList.get(i);
                            boolean isContain = false;
                            for (int j = 0; j < info_list.size(); j++) {
                                if (item.getAutoID() == info_list.get(j).getAutoID()) {
                                    isContain = true;
                                    break;
                                }
                            }
                            if (!isContain) {
                                DbUtils.deleteGroup(item.getAutoID(), deviceBlockChainAddress);
                                DbUtils.deleteGroupPeople(item.getAutoID(), deviceBlockChainAddress);
                            }
                        }
                    }

                    info_list = filledData(info_list);

                    // 根据a-z进行排序源数据
                    Collections.sort(info_list, pinyinComparator);

                    // arg1 1 marks a server result, so mHandle ends the refresh instead of
                    // fetching again.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = 1;
                    msg.obj = info_list;
                    mHandle.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // what 1 only stops the spinner; the list keeps whatever was last shown.
                    mHandle.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * 设置群名拼音首字母，用于排序
     */
    private List<GroupsModel> filledData(List<GroupsModel> date) {
        // Works in place and returns the same list. The first character of the group name's
        // spelling is upper-cased: "abc" gives "A", while a spelling starting with a digit or
        // symbol gives "#".
        for (int i = 0; i < date.size(); i++) {
            GroupsModel bean = date.get(i);
            //汉字转换成拼音
            String pinyin = mCharacterParser.getSpelling(bean.getGroupName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                bean.setLetters(sortString.toUpperCase());
            } else {
                bean.setLetters("#");
            }
        }
        return date;
    }

    /**
     * 加载本地数据
     */
    private void getLocalGroup() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty or null result skips sorting but is still posted, so mHandle shows
                    // the empty view and still asks the server.
                    List<GroupsModel> info_list = DbUtils.findGroupList(deviceBlockChainAddress);
                    if (info_list != null && info_list.size() > 0) {
                        info_list = filledData(info_list);
                        // 根据a-z进行排序源数据
                        Collections.sort(info_list, pinyinComparator);
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    // arg1 0 makes mHandle chain into getRemoteGroupList after showing local data.
                    msg.arg1 = 0;
                    msg.obj = info_list;
                    mHandle.sendMessage(msg);
                } catch (DbException e) {
                    e.printStackTrace();
                    // what 0 with a null obj and arg1 0: mHandle shows the empty view and still
                    // requests the server list.
                    mHandle.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            "com.mv.ml.creategroup".equals(intent.getAction());
        }
    };

    /**
     * Created during field initialization with no Looper argument, so it handles messages on the
     * thread that builds the activity, the UI thread.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int arg1 = msg.arg1;//0:代表查找本地群聊,1:代表查找服务端群聊
                    List<GroupsModel> info_list = (List<GroupsModel>) msg.obj;
                    // Replaces the adapter's whole list with the posted one rather than appending.
                    groupListAdapter.setNewData(info_list);
                    if (info_list != null && info_list.size() > 0) {
                        tv_total_group.setVisibility(View.VISIBLE);
                        // The count is passed to the string resource as text; 12 groups fills the
                        // placeholder with "12".
                        tv_total_group.setText(getString(R.string.group_list_bottom_tip, info_list.size() + ""));
                    } else {
                        tv_total_group.setVisibility(View.GONE);
                        groupListAdapter.setEmptyView(notDataView);
                    }
                    // Local results chain to the server fetch and server results end the refresh;
                    // saveGroupToDB always sends arg1 1, so the two never loop.
                    if (arg1 == 0) {
                        getRemoteGroupList();
                    } else {
                        swipeLayout.setRefreshing(false);
                    }
                    break;
                case 1:
                    // Sent by saveGroupToDB when processing throws.
                    swipeLayout.setRefreshing(false);
                    break;
            }
        }
    };
}
