/*
 * Shows a group's placeholder avatar, name and member count, and lets the user join that group.
 * The group id comes from the launching intent in init. initData fetches the group detail and
 * keeps it in the groups field, and the join button's handler sends the join request. After a
 * successful join the activity sends a socket notice, stores the group locally if it was fetched
 * and is not already stored, broadcasts an intent and closes. A refused join shows the server
 * message and also closes.
 */
package com.lanlenex.cnamecard.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;
import com.lanlenex.cnamecard.dbmanger.DbUtils;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.websocket.WebSocketClient;
import com.mf.data.SharedH5Data;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.protocol.main.MainPageData;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;

public class GroupJoinActivity extends BaseActivity {
    @BindView(R.id.group_avatar_tv)
    ImageView groupAvatarTv;
    @BindView(R.id.group_name_tv)
    TextView groupNameTv;
    @BindView(R.id.group_peoplecount_tv)
    TextView groupPeoplecountTv;
    @BindView(R.id.join_group_btn)
    Button joinGroupBtn;
    /**
     * Set from the groupId intent extra. It is -1 when the extra is absent, and that value is
     * still sent as GroupID in both requests.
     */
    private long groupId;
    /**
     * Detail fetched in initData, stamped with this device's id and chain address so that the
     * later lookup by those keys can match it.
     */
    private GroupsModel groups;
    private int mPlaceImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_group_join);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.join_to_group);
        groupId = getIntent().getLongExtra("groupId", -1);
        mPlaceImg = R.mipmap.im_personal_header;
    }

    @Override
    protected void initListener() {
        joinGroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinGroup();
            }
        });
    }

    @Override
    protected void initData() {
        // Only the placeholder image is loaded here, circle-cropped. The detail response below
        // sets the text views but never replaces the avatar.
        Glide.with(this).load(mPlaceImg).circleCrop().into(groupAvatarTv);
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("GroupID", groupId);
        // The request is tagged with the activity. onError stays quiet for a cancelled call, so a
        // stopped request produces no toast.
        OkHttpUtils.get().url(ApiUrlUtil.getGroupDetail()).params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onPreExecute(Request request, int id) {
                super.onPreExecute(request, id);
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
                    JSONObject result = new JSONObject(response);
                    if (result.getBoolean("flag")) {
                        // groups is built only when flag is true. joinGroup later reads its id and
                        // saves it when it has been built.
                        groups = new GroupsModel();
                        groups.setAutoID(result.getJSONObject("data").getLong("groupID"));
                        groups.setGroupName(result.getJSONObject("data").getString("groupName"));
                        groups.setGroupNotice(result.getJSONObject("data").getString("groupNotice"));
                        groups.setUserTotal(result.getJSONObject("data").getInt("userTotal"));
                        groups.setHardwareDeviceID(deviceId);
                        groups.setDeviceBlockChainAddress(deviceBlockChainAddress);
                        // userTotal is read as a string to fill the count_people format, so a
                        // total of 25 fills it with "25".
                        groupPeoplecountTv.setText(getString(R.string.count_people, result.getJSONObject("data").getString("userTotal")));
                        groupNameTv.setText(result.getJSONObject("data").getString("groupName"));
                    } else {
                        // On a false flag the response code goes to checkRelogin, and the views
                        // keep their layout text.
                        checkRelogin(result.getString("code"));
                    }
                } catch (JSONException e) {
                    // A missing key or malformed body lands here. The error is only printed, and
                    // views set before the failing key keep their new text.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the join request for the same groupId. It does not wait for the detail fetch, so a
     * join can succeed while groups is still null.
     */
    private void joinGroup() {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("GroupID", groupId);
        OkHttpUtils.get().url(ApiUrlUtil.joinGroup()).params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onPreExecute(Request request, int id) {
                super.onPreExecute(request, id);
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
                    JSONObject result = new JSONObject(response);
                    if (result.getBoolean("flag")) {
                        // The socket notice goes first. sendJoinGroupSocket swallows its own
                        // exceptions, so a send failure never stops the toast, save, broadcast and
                        // finish that follow.
                        sendJoinGroupSocket(groupId);
                        toast(result.getString("message"));
                        if (groups != null) {
                            // Looked up by group id, chain address and device id, the same keys
                            // stamped on groups in initData. An existing row is left untouched
                            // rather than saved a second time.
                            GroupsModel model = DbUtils.findGroupByGroupID(groups.getAutoID(), deviceBlockChainAddress, deviceId);
                            if (model == null) {
                                XUtilsDBManager.getInstance().getDbManager().save(groups);
                            }
                        }
                        // Sent whether or not a row was saved locally, and always before the
                        // activity finishes.
                        sendBroadcast(new Intent("com.mv.ml.creategroup"));
                        finish();
                    } else {
                        // A refused join also closes the screen, after the code check and the
                        // toast of the server message.
                        checkRelogin(result.getString("code"));
                        toast(result.getString("message"));
                        finish();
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
     * Builds three nested JSON levels. MsgData holds the sender's display name, MsgBody wraps it
     * and addresses it to ToPassportID, and an outer object adds Cmd. joinGroup passes the group
     * id as ToPassportID.
     */
    private void sendJoinGroupSocket(long ToPassportID) {
        try {
            JSONObject MsgData = new JSONObject();
            MsgData.put("dataType", "text");
            MsgData.put("type", 7);
            MainPageData mainPageData = SharedH5Data.instance().getUserProfile();
            // The cached profile's real name is preferred. pname_im is used when no profile is
            // cached.
            if (mainPageData != null) {
                MsgData.put("msgData", mainPageData.getRealName());
            } else {
                MsgData.put("msgData", pname_im);
            }
            MsgData.put("sendID", pid_im);
            MsgData.put("atPerson", "");

            JSONObject MsgBody = new JSONObject();
            MsgBody.put("FromPassportID", pid_im);
            MsgBody.put("MsgData", MsgData);
            MsgBody.put("MsgType", 27);
            MsgBody.put("ReceiveTargetType", "1");
            MsgBody.put("ToPassportID", ToPassportID);

            JSONObject result = new JSONObject();
            result.put("Cmd", "2");
            result.put("MsgBody", MsgBody);

            WebSocketClient.getInstance(this).sendMsg(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
