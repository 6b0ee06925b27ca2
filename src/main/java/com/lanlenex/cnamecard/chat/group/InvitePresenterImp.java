/*
 * Backs the invite screen. It reads friends from the local xUtils database for one device address
 * and reports them to InviteView. It also sends the invite request with a comma-joined list of
 * passport IDs and reports the outcome. The context must be a BaseActivity, because it is cast to
 * one to show progress and to handle re-login.
 */
package com.lanlenex.cnamecard.chat.group;

import android.content.Context;

import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.builder.GetBuilder;
import com.zdc.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class InvitePresenterImp implements InvitePresenter {

    private InviteView mInviteView;
    private Context mContext;
    private String deviceBlockChainAddress;

    public InvitePresenterImp(InviteView inviteView, Context context, String deviceBlockChainAddress) {
        mContext = context;
        mInviteView = inviteView;
        this.deviceBlockChainAddress = deviceBlockChainAddress;
    }


    @Override
    public void getFriendsList() {

        try {
            // The query keeps only rows for this device address that have a non-null
            // friendPassportID.
            List<FriendsModel> friendsModelList = XUtilsDBManager.getInstance().getDbManager()
                    .selector(FriendsModel.class)
                    .where(WhereBuilder.b()
                            .and("deviceBlockChainAddress",
                                    "=", deviceBlockChainAddress))
                    .expr(" and \"friendPassportID\" IS NOT NULL")
                    .findAll();


            // A null or empty result is reported as a failure. A DbException is only printed, so
            // neither callback fires and the screen keeps its current adapter.
            if (friendsModelList != null && friendsModelList.size() > 0) {
                mInviteView.findAllFriendSuccess(friendsModelList);
            } else {
                mInviteView.findAllFriendFailed();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void inviteUserJoin(List<FriendsModel> addUserList, long groupId) {
        // IDs are joined with commas and the trailing comma is cut off; for example, 101 and 205
        // give "101,205". The list must not be empty, since an empty string makes substring(0, -1)
        // throw.
        int length = addUserList.size();
        String usersId = "";
        for (int i = 0; i < length; i++) {
            usersId += addUserList.get(i).getFriendPassportID() + ",";
        }

        PreferenceUtils.getPrefString(mContext, ConfigUtil.POWERKEY_CHAT, "");
        PreferenceUtils.getPrefInt(mContext, ConfigUtil.PASSPORTID_CHAT, 0);
        PreferenceUtils.getPrefString(mContext, ConfigUtil.PASSPORTNAME_CHAT, "");
        PreferenceUtils.getPrefString(mContext, ConfigUtil.DEVICEBLOCKCHAIN, "");
        PreferenceUtils.getPrefInt(mContext, ConfigUtil.DEVICEID, 0);

        String users = usersId.substring(0, usersId.length() - 1);
        Map<String, Object> commonParams = RequestParam.getBaseParam();
        commonParams.put("Users", users);
        commonParams.put("GroupID", groupId);

        GetBuilder getBuilder = OkHttpUtils.get().url(ApiUrlUtil.inviteUsersToGroup());
        // The request is tagged with this presenter, and onError tells cancelled calls apart from
        // real failures.
        getBuilder.params(commonParams).tag(this).build().execute(new StringCallback() {
            @Override
            public void onPreExecute(Request request, int id) {
                // The progress bar is shown and hidden through the context, which therefore has to
                // be a BaseActivity.
                super.onPreExecute(request, id);
                ((BaseActivity) mContext).displayProgressBar();
            }

            @Override
            public void onPostExecute(int id) {
                super.onPostExecute(id);
                ((BaseActivity) mContext).hiddenProgressBar();
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // A cancelled request reports nothing to the view.
                if (!call.isCanceled()) {
                    mInviteView.inviteFailed(e.getMessage());
                }

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response is read as JSON with the keys flag, message and code. If
                    // parsing fails, the error is only printed and the view gets no callback.
                    if (jsonObject.getBoolean("flag")) {
                        mInviteView.inviteSuccess(jsonObject.getString("message"));
                    } else {
                        //没成功则返回提示信息
                        ((BaseActivity) mContext).checkRelogin(jsonObject.getString("code"));
                        mInviteView.inviteFailed(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }
}
