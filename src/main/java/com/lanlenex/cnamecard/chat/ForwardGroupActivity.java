/*
 * Shows the user's groups so one can be chosen as a forward target, and returns the chosen group
 * with chartType 1 as the activity result. Groups load first from the local database on a worker
 * thread. The list is then refreshed from the server, and the server copy is synced into the
 * database before it is shown. All three steps report to one main-thread Handler, whose message
 * code decides whether a remote fetch follows. A connection failure swaps in a no-network view
 * that retries the fetch on tap.
 */
package com.lanlenex.cnamecard.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;
import com.lanlenex.cnamecard.chat.friend.adapter.ForwardGroupListAdapter;
import com.lanlenex.cnamecard.chat.group.model.GroupResponse;
import com.lanlenex.cnamecard.dbmanger.DbUtils;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.dbmanger.XUtilsDBManager;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.xutils.ex.DbException;

/**
 * 选择群组转发界面
 */
public class ForwardGroupActivity extends BaseActivity {
    @BindView(R.id.group_listview)
    RecyclerView groupListLv;

    private ForwardGroupListAdapter groupListAdapter;
    private View notDataView, notNetworkView;

    private List<GroupsModel> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_choosegroup_forward);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.select_group);
        // Both placeholder views are inflated against the list's parent without attaching, so the
        // adapter can show either one as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.no_data_layout, (ViewGroup) groupListLv.getParent(), false);
        notNetworkView = getLayoutInflater().inflate(R.layout.no_network_layout, (ViewGroup) groupListLv.getParent(), false);
        notNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRemoteGroupList();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        groupListLv.setLayoutManager(layoutManager);
        groupListAdapter = new ForwardGroupListAdapter(this);
        groupListLv.setAdapter(groupListAdapter);
    }

    @Override
    protected void initListener() {
        groupListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen group is returned whole, and chartType 1 marks the pick as a group
                // for the caller.
                GroupsModel groupsModel = groupListAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("data", groupsModel);
                intent.putExtra("chartType", 1);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getLocalGroup();
    }

    private void getLocalGroup() {
        // Reads cached groups off the main thread. A DbException sends an empty what-0 message, so
        // the handler still shows the empty view and goes on to the server fetch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GroupsModel> groups = DbUtils.findGroupList(deviceBlockChainAddress);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = groups;
                    mHandle.sendMessage(msg);
                } catch (DbException e) {
                    e.printStackTrace();
                    mHandle.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is null for an empty message, which counts as no data.
            List<GroupsModel> list = (List<GroupsModel>) msg.obj;
            groupListAdapter.setNewData(list);
            //空数据
            if (list == null || list.size() < 1) {
                groupListAdapter.setEmptyView(notDataView);
            }
            // Only the local-load message (what 0) starts a remote fetch. The post-sync message
            // uses what 1, so showing server data does not trigger another fetch in a loop.
            if (msg.what == 0) {
                getRemoteGroupList();
            }
        }
    };

    //获取群列表
    private void getRemoteGroupList() {
        // A successful response with its flag set goes to saveGroupToDB. Otherwise checkRelogin
        // gets the response code and the server message is toasted.
        Map<String, Object> params = RequestParam.getBaseParam();
        OkHttpUtils.get().url(ApiUrlUtil.getGroupsByPassportID())
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<GroupResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call skips the toast, but a connect, unknown-host or timeout
                        // error still shows the no-network view.
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                        //连接不上服务器
                        if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
                            groupListAdapter.setEmptyView(notNetworkView);
                        }
                    }

                    @Override
                    public void onResponse(GroupResponse response, int id) {
                        if (response.isFlag()) {
                            //保存群列表
                            saveGroupToDB(response);
                        } else {
                            checkRelogin(response.getCode());
                            toast(response.getMessage());
                        }
                    }
                });
    }

    //保存群列表到数据库
    private void saveGroupToDB(final GroupResponse response) {
        // Runs on a worker thread. Each group from every entry of the response data is stamped
        // with this device's address and ID. It is then inserted if findGroupByGroupID finds no
        // local row, or copied field by field onto the existing row. Local groups whose AutoID is
        // absent from the server set are then deleted along with their members: with local groups
        // 5 and 8 and a server list of only 5, group 8 is removed. An empty server list therefore
        // clears every local group.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GroupsModel> listNew = new ArrayList<>();

                    for (int i = 0; i < response.getData().size(); i++) {
                        List<GroupsModel> groups = response.getData().get(i).getGroupList();
                        for (int j = 0; j < groups.size(); j++) {
                            GroupsModel groupsModel = groups.get(j);
                            groupsModel.setDeviceBlockChainAddress(deviceBlockChainAddress);
                            groupsModel.setHardwareDeviceID(deviceId);
                            listNew.add(groupsModel);

                            // Updating the stored row rather than saving the new object changes
                            // only the name, notice, URL, member count, the two flags and the burn
                            // type, and leaves every other column as stored.
                            GroupsModel groupsModelTmp = DbUtils.findGroupByGroupID(groupsModel.getAutoID(),
                                    deviceBlockChainAddress, deviceId);
                            if (groupsModelTmp == null) {
                                XUtilsDBManager.getInstance().getDbManager().save(groupsModel);
                            } else {
                                groupsModelTmp.setGroupName(groupsModel.getGroupName());
                                groupsModelTmp.setGroupNotice(groupsModel.getGroupNotice());
                                groupsModelTmp.setGroupURL(groupsModel.getGroupURL());
                                groupsModelTmp.setUserTotal(groupsModel.getUserTotal());
                                groupsModelTmp.setIsModifyGroupName(groupsModel.getIsModifyGroupName());
                                groupsModelTmp.setIsSecretMode(groupsModel.getIsSecretMode());
                                //消息阅后即焚
                                groupsModelTmp.setMsgBurnType(groupsModel.getMsgBurnType());
                                DbUtils.updateGroupInfo(groupsModelTmp);
                            }

                        }
                    }

                    List<GroupsModel> listOld = DbUtils.findGroupList(deviceBlockChainAddress);
                    //本地群列表，本地有远程没有的执行删除
                    if (listOld != null && listOld.size() > 0) {
                        for (int i = 0; i < listOld.size(); i++) {
                            GroupsModel model = listOld.get(i);
                            boolean exist = false;
                            for (int j = 0; j < listNew.size(); j++) {
                                if (model.getAutoID() == listNew.get(j).getAutoID()) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist) {
                                DbUtils.deleteGroup(model.getAutoID(), deviceBlockChainAddress);
                                DbUtils.deleteGroupPeople(model.getAutoID(), model.getDeviceBlockChainAddress());
                            }
                        }
                    }

                    // The server list is shown, not a database reread, and it is tagged what 1 so
                    // no further fetch follows. Any exception during the sync is only logged and
                    // leaves the list as it was.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = listNew;
                    mHandle.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
