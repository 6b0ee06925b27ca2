/*
 * Performs a one-time sync of the user's friends and then groups from the server into the local
 * database. The constructor reads the device id and chain address from preferences. loadBasicData
 * checks a stored flag and, if it is unset, starts the friend request. The friend handler starts
 * the group request, and the group handler sets the flag. Each fetched record is inserted if no
 * matching row exists; otherwise it updates selected fields of the stored row.
 */
package com.lanlenex.cnamecard.chat;

import android.content.Context;

import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;
import com.lanlenex.cnamecard.chat.friend.model.FriendResponse;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.chat.group.model.GroupResponse;
import com.lanlenex.cnamecard.dbmanger.DbUtils;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.utils.Logger;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class InitImBasicInfo {
    private final String TAG = "MainPresenterImp";
    private Context mContext;
    private int pid;
    private String pname;
    private String deviceBlockChainAddress;
    private int deviceId;

    public InitImBasicInfo(Context context) {
        this.mContext = context;
        // Missing preferences fall back to the given defaults, which then serve as the device keys
        // for every lookup and save below.
        pid = PreferenceUtils.getPrefInt(mContext, ConfigUtil.PASSPORTID_CHAT, 0);
        pname = PreferenceUtils.getPrefString(mContext, ConfigUtil.PASSPORTNAME_CHAT, "");
        deviceBlockChainAddress = PreferenceUtils.getPrefString(mContext, ConfigUtil.DEVICEBLOCKCHAIN, "");
        deviceId = PreferenceUtils.getPrefInt(mContext, ConfigUtil.DEVICEID, 0);
    }

    public void loadBasicData() {
        // The flag is set only after a group response arrives. An error in either request leaves
        // it false, so the next call starts over.
        if (!PreferenceUtils.getPrefBoolean(mContext, ConfigUtil.LOADBASICDATA, false)) {
            Logger.d("MainActivity", "开始加载基础数据");
            getRemoteFriendList(true);
        }
    }


    /**
     * 请求好友列表数据
     */
    private void getRemoteFriendList(boolean isInit) {
        Map<String, Object> params = RequestParam.getBaseParam();
        // onError is empty, so a failed friend request neither retries nor reaches
        // getRemoteGroupList.
        OkHttpUtils.get().url(ApiUrlUtil.getFriends()).params(params).tag("getRemoteFriendList").build().execute(new ResultCallback<FriendResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(FriendResponse response, int id) {
                if (response.isFlag()) {
                    try {
                        // data is a list of entries, each carrying its own friend list, so friends
                        // are walked in two nested loops.
                        for (int i = 0; i < response.getData().size(); i++) {
                            List<FriendsModel> friends = response.getData().get(i).getFriendApiMiniVo();
                            for (int j = 0; j < friends.size(); j++) {
                                FriendsModel friendsModel = friends.get(j);
                                friendsModel.setDeviceBlockChainAddress(deviceBlockChainAddress);
                                // Friends are matched by friend passport id and chain address
                                // only. Unlike groups, device id is not part of this key.
                                FriendsModel model = DbUtils.findFriendsByFriendPid(friendsModel.getFriendPassportID(), deviceBlockChainAddress);
                                if (model == null) {
                                    XUtilsDBManager.getInstance().getDbManager().save(friendsModel);
                                } else {
                                    model.setAvatar(friendsModel.getAvatar());
                                    // The stored nickname is taken from the fetched friend's
                                    // getShowNickName.
                                    model.setNickName(friendsModel.getShowNickName());
                                    model.setSex(friendsModel.getSex());
                                    DbUtils.updateFriendInfo(model);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An exception in the loop stops the remaining friends. The group request still
                // runs, because this check sits outside the try.
                if (isInit) {
                    getRemoteGroupList();
                }
            }
        });
    }

    /**
     * 获取用户群列表
     */
    private void getRemoteGroupList() {
        Map<String, Object> params = RequestParam.getBaseParam();
        OkHttpUtils.get().url(ApiUrlUtil.getGroupsByPassportID())
                .params(params).tag("getRemoteGroupList")
                .build().execute(new ResultCallback<GroupResponse>() {

            @Override
            public void onPostExecute(int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(GroupResponse response, int id) {
                if (response.isFlag()) {
                    try {
                        for (int i = 0; i < response.getData().size(); i++) {
                            List<GroupsModel> groups = response.getData().get(i).getGroupList();
                            for (int j = 0; j < groups.size(); j++) {
                                GroupsModel groupsEntity = groups.get(j);
                                groupsEntity.setDeviceBlockChainAddress(deviceBlockChainAddress);
                                groupsEntity.setHardwareDeviceID(deviceId);
                                // Groups are keyed by group id, chain address and device id.
                                // GroupJoinActivity uses the same key before saving a joined
                                // group.
                                GroupsModel model = DbUtils.findGroupByGroupID(groupsEntity.getAutoID(), deviceBlockChainAddress, deviceId);
                                if (model == null) {
                                    XUtilsDBManager.getInstance().getDbManager().save(groupsEntity);
                                } else {
                                    // Only these seven fields are copied onto the stored row. Any
                                    // other stored columns keep their local values.
                                    model.setGroupName(groupsEntity.getGroupName());
                                    model.setGroupNotice(groupsEntity.getGroupNotice());
                                    model.setGroupURL(groupsEntity.getGroupURL());
                                    model.setUserTotal(groupsEntity.getUserTotal());
                                    model.setIsModifyGroupName(groupsEntity.getIsModifyGroupName());
                                    model.setIsSecretMode(groupsEntity.getIsSecretMode());
                                    model.setMsgBurnType(groupsEntity.getMsgBurnType());
                                    DbUtils.updateGroupInfo(model);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached even when flag is false or the loop threw. A refused or partly applied
                // sync therefore still marks the data as loaded, and loadBasicData will not run it
                // again.
                PreferenceUtils.setPrefBoolean(mContext, ConfigUtil.LOADBASICDATA, true);
                Logger.d("MainActivity", "加载基础数据完毕");
            }
        });
    }

}
