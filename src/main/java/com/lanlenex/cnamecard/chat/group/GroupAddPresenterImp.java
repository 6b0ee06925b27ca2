/*
 * Reads the device's friends from the local database, posts the create-group request and reports
 * both results back through GroupAddView. The Context passed in must be a BaseActivity, because
 * the HTTP callback casts it to show and hide progress, toast errors and check relogin. The friend
 * read runs synchronously on the caller's thread, while the create request completes through the
 * OkHttp callback.
 */
package com.lanlenex.cnamecard.chat.group;

import android.content.Context;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.dbmanger.XUtilsDBManager;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;

public class GroupAddPresenterImp implements GroupAddPresenter {

    private GroupAddView mGroupView;
    private Context mContext;

    private int pid;
    private String pname;
    private String pkey;
    private String deviceBlockChainAddress;
    private int deviceId;

    public GroupAddPresenterImp(GroupAddView groupView, Context mContext,int pid,String pname,String pkey,int deviceId,String deviceBlockChainAddress) {
        this.mGroupView = groupView;
        this.mContext = mContext;
        this.pid = pid;
        this.pname = pname;
        this.pkey = pkey;
        this.deviceBlockChainAddress = deviceBlockChainAddress;
        this.deviceId = deviceId;
    }

    @Override
    public void getFriendList() {
        List<FriendsModel> friendsModels = null;
        try {
           // Friends are filtered by deviceBlockChainAddress, so only rows stored for this device
           // are listed. A DbException is only printed, and the view then gets neither callback.
           friendsModels = XUtilsDBManager.getInstance().getDbManager().selector(FriendsModel.class).where("deviceBlockChainAddress","=",deviceBlockChainAddress).findAll();
            if(friendsModels != null && friendsModels.size()>0) {
                mGroupView.findAllFriendSuccess(friendsModels, true);
            } else {
                mGroupView.findAllFriendFailed(true);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createGroup(final List<FriendsModel> checkedList) {

        int checkedNum = checkedList.size();
        String passportIDs = "";
        // Every picked ID is joined with commas, e.g. IDs 7 and 9 give "7,9" once the trailing
        // comma is cut below.
        for (int j = 0; j < checkedNum; j++) {
            passportIDs += checkedList.get(j).getFriendPassportID() + ",";
        }
        String groupShortName = "";
        String printGroupName = "";
        for (int j = 0; j < checkedNum; j++) {
            groupShortName += checkedList.get(j).getShowNickName() + "、";
            printGroupName += StringUtils.setPrivacy(checkedList.get(j).getShowNickName()) + "、";
            // The name loop breaks after index 21 is added, so at most 22 names go into the group
            // name, each followed by "、".
            if (j > 20) {
                break;
            }
        }
        // Each substring drops the last separator the loops appended.
        printGroupName = printGroupName.substring(0, printGroupName.length() - 1);
        groupShortName = groupShortName.substring(0, groupShortName.length() - 1);
        passportIDs = passportIDs.substring(0, passportIDs.length() - 1);
        // The name passed through StringUtils.setPrivacy is what both the request and the success
        // callback receive.
        final String finalGroupName = printGroupName;
        // The request sends the base params plus the group name, a fixed notice string from
        // resources and the comma-separated user IDs.
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("GroupName", printGroupName);// 群名称
        params.put("GroupNotice", mContext.getString(R.string.setting_group_notice_tip));
        params.put("Users", passportIDs);
        OkHttpUtils.post().url(ApiUrlUtil.createGroup()).params(params).tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        super.onPreExecute(request, id);

                        ((BaseActivity)mContext).displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);

                        ((BaseActivity)mContext).hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A canceled call shows no error toast.
                        if (!call.isCanceled()) {
                            ((BaseActivity)mContext).toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(String results, int id) {
                        try {
                            JSONObject object = new JSONObject(results);
                            // A false "flag" sends "code" to the relogin check before the failure
                            // callback. A JSONException is logged and shown as an error toast.
                            if (object.getBoolean("flag")) { //添加成功
                                // checkedList is handed back so the view can store those friends
                                // as members of the new group.
                                mGroupView.createGroupSuccess(results, finalGroupName, checkedList);
                            } else {
                                ((BaseActivity)mContext).checkRelogin(object.getString("code"));
                                //创建群失败
                                mGroupView.createGroupFailed(results);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ((BaseActivity)mContext).toastError(e);
                        }
                    }

                });

    }

}
