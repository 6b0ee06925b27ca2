/*
 * Lets the user pick a forwarding target for one chat message or a batch of them, then hands the
 * finished forward request back to the calling screen as an activity result. Recent conversations
 * load from the local database on a worker thread and reach the list through a main-thread
 * Handler. A list tap, or a friend, group or group-aggregation choice returned from another
 * screen, becomes a map of target fields. That map feeds a confirmation popup, whose confirm
 * callback builds the JSON forward command, puts it in the result intent and finishes. The
 * launching intent must carry the message or message list before any of this runs.
 */
package com.lanlenex.cnamecard.chat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.model.ConversationModel;
import com.lanlenex.cnamecard.chat.conversation.model.ForwardModel;
import com.lanlenex.cnamecard.chat.conversation.model.GroupAggreationResponse;
import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.chat.friend.adapter.ForwardListAdapter;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.utils.AesUtils;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.SendCardPopupWindows;
import com.mf.dbmanger.XUtilsDBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;

/**
 * 转发页面
 */
public class ForwardActivity extends BaseActivity {

    @BindView(R.id.forward_lv)
    ListView forwardLv;

    /**
     * Request code for the new-chat picker; onActivityResult reads its result as a friend when
     * chartType is 0 and as a group otherwise.
     */
    public static final int CHATTOFORWARDCARDCODE = 1;
    /**
     * Request code whose result onActivityResult reads as a group aggregation, which is forwarded
     * with Cmd 7 and the aggregation's group IDs.
     */
    public static final int CHATTOFORWARDCARDCODE2 = 2;

    private ForwardListAdapter adapter;
    /**
     * Message whose type and body drive the popup preview and the forward payload; in batch mode
     * it is the first entry of messageList.
     */
    private MessagesModel message;
    private ArrayList<MessagesModel> messageList;
    /**
     * True when more than one message was passed in; the popup then shows a count instead of a
     * content preview.
     */
    private boolean isMoreForward;
    private RelativeLayout new_chat_rl;
    private RelativeLayout group_aggreation_rl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_forward);
    }

    @Override
    protected void init() {
        hideBackButton();
        showLeftTxt();
        hideToolBarTitleTv();
        setLeftTxt(R.string.left_close);
        // The launcher must supply a "bundle" extra holding "message" and, for batches,
        // "message_list", because the next line reads it without a check.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        message = (MessagesModel)bundle.getSerializable("message");
        messageList = (ArrayList<MessagesModel>) bundle.getSerializable("message_list");
        // A non-null list replaces the single message with its first entry. A list of three sets
        // isMoreForward and previews the first message's type. The list must not be empty, since
        // get(0) is called in both branches.
        if(messageList!=null){
            if(messageList.size()>1){
                isMoreForward = true;
                message = messageList.get(0);
            }else {
                isMoreForward = false;
                message = messageList.get(0);
            }
        }

        adapter = new ForwardListAdapter(this);
        View headView = LayoutInflater.from(this).inflate(R.layout.forward_header, null);
        new_chat_rl =  headView.findViewById(R.id.new_chat_rl);
        group_aggreation_rl =  headView.findViewById(R.id.group_aggreation_rl);

        // The header takes list position 0, which is why the item click handler skips position 0
        // and shifts conversation indexes down by one.
        forwardLv.addHeaderView(headView);
        forwardLv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        forwardLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header row; tapping the first conversation gives i = 1, which
                // maps to adapter index 0.
                if (i != 0) {
                    ConversationModel model = adapter.getConversation(i - 1);
                    Map<String, String> params = new HashMap<>();
                    // Receive target type 0 is a one-to-one chat keyed by the friend's passport
                    // ID. Any other value is treated as a group keyed by group ID, and its
                    // secret-mode and rename flags are carried along as strings.
                    if(model.getReceiveTargetType() == 0){
                        params.put("toid", model.getFriendPassportID()+"");
                        params.put("toname", model.getFriendPassportName());
                        params.put("tonickname", model.getFriendNickName());
                        params.put("toavatar", model.getAvatar());
                        params.put("targetType", "0");
                    }else {
                        params.put("toid", model.getGroupID()+"");
                        params.put("toname", model.getGroupName());
                        params.put("toavatar", model.getAvatar());
                        params.put("isSecretMode", model.getIsSecretMode() +"");
                        params.put("isModifyGroupName", model.getIsModifyGroupName()+"");
                        params.put("targetType", "1");
                    }
                    showPopupWindows(params);
                }
            }
        });

        new_chat_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the message and list on in the same bundle layout that init reads here;
                // the pick comes back through onActivityResult under CHATTOFORWARDCARDCODE.
                final Intent intent = new Intent(ForwardActivity.this, ForwardNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("message", message);
                bundle.putSerializable("message_list", messageList);
                intent.putExtra("bundle",bundle);
                pushActivityForResult(intent,CHATTOFORWARDCARDCODE);
            }
        });

        setLeftTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getChatList();
    }

    private void getChatList() {
        // Queries off the main thread, then posts the result to mHandle so the adapter is only
        // touched on the main thread. Conversations are filtered to the current device address and
        // sorted by sendTime, newest first. On a DbException nothing is posted and the list stays
        // empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ConversationModel> list = XUtilsDBManager.getInstance().getDbManager().selector(ConversationModel.class)
                            .where("deviceBlockChainAddress","=",deviceBlockChainAddress)
                            .orderBy("sendTime",true)
                            .findAll();
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = list;
                    mHandle.sendMessage(msg);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 is the only message this handler acts on; it appends the loaded conversations
            // to the adapter.
            if (msg.what == 0) {
                List<ConversationModel> models = (List<ConversationModel>) msg.obj;
                adapter.addData(models);
            }
        }
    };

    /**
     * Works out the preview text for the confirmation popup, then wires its confirm button to
     * forwardMessage. Preview by message type: type 2 passes msgBodyA with isMessage set, 3 and 5
     * use fixed voice and location labels, 1 uses the plain body, and any other type uses
     * msgBodyA. In batch mode content stays empty and the list size is passed instead; fromName
     * and fromPid are always empty here.
     */
    private void showPopupWindows(final Map<String, String> params){
        String content = "";
        String fromName = "";
        String fromPid = "";
        boolean isMessage = false;
        int moreForwardSize = 0;
        if (!isMoreForward) {
            if (message.getMsgType() == 2) {
                isMessage = true;
                content = message.getMsgBodyA();
            } else {
                if (message.getMsgType() == 3) {
                    content = getString(R.string.im_voice);
                } else if (message.getMsgType() == 5){
                    content = getString(R.string.im_location);
                } else {
                    if (message.getMsgType() == 1){
                        content = message.getMsgBodyPlain();
                    } else {
                        content = message.getMsgBodyA();
                    }
                }
            }
        } else {
            if (messageList != null) {
                moreForwardSize = messageList.size();
            }
        }

        SendCardPopupWindows sendCardPopupWindows = new SendCardPopupWindows(this, params, content, fromName, fromPid, isMessage, isMoreForward, moreForwardSize, false);
        sendCardPopupWindows.setButtonClickListener(new SendCardPopupWindows.DialogOnClickListener() {
            @Override
            public void onDismissClick(View view, Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(View view, Dialog dialog, String giftsInfo, boolean forwardType) {
                // The popup supplies extra text and the forward mode. The dialog is dismissed
                // after forwardMessage has already called finish.
                forwardMessage(params, giftsInfo, forwardType);
                dialog.dismiss();
            }
        });
        sendCardPopupWindows.show();
    }

    /**
     * Builds a three-level JSON command. msgData holds the type-specific payload plus the sender
     * and a fresh UUID, body adds the sender, type and target, and forwardMsg adds the command
     * code. The result intent carries that JSON, plus the encrypted extra text when given. The
     * activity always finishes, even when JSON building throws before setResult. Here
     * isMoreForward is the popup's flag, not the field of the same name.
     */
    private void forwardMessage(Map<String, String> params,String content,boolean isMoreForward){
        try{
            String  uuid= UUID.randomUUID().toString();
            JSONObject msgData = new JSONObject();
            msgData.put("dataType","text");
            // Type 2 sends msgBodyA as imageUrl, type 5 sends the location fields and type 7 the
            // business card fields. Every other type sends the plain body AES-CBC encrypted and
            // Base64 encoded without line breaks.
            if (message.getMsgType() == 2) {
                msgData.put("imageUrl",message.getMsgBodyA());
            } else if (message.getMsgType() == 5){
                msgData.put("Lng",message.getLocationAddress().getLng());
                msgData.put("Lat",message.getLocationAddress().getLat());
                msgData.put("Address",message.getLocationAddress().getAddressName());
                msgData.put("DetailAddress",message.getLocationAddress().getLocationAddress());
            } else if (message.getMsgType() == 7){
                msgData.put("PassportID",message.getBusinessCard().getCardPassportID());
                msgData.put("PassportName",message.getBusinessCard().getCardPassportName());
                msgData.put("Avatar",message.getBusinessCard().getCardAvatar());
                msgData.put("cardNickName",message.getBusinessCard().getCardNickName());
            } else {
                // If encryption throws, the error is only logged and msgData has no "msgData" key.
                try {
                    String aesKey = AesUtils.getAESKey();
                    String msgBodyPlain = Base64.encodeToString(AesUtils.aes_cbc_encrypt(message.getMsgBodyPlain().getBytes("utf-8"),
                            aesKey.getBytes(),
                            "0392039203920311".getBytes()), Base64.NO_WRAP);
                    msgData.put("msgData", msgBodyPlain);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            msgData.put("sendID", pid);
            msgData.put("atPerson", "");
            msgData.put("uuid", uuid);

            JSONObject body = new JSONObject();
            body.put("FromPassportID", pid);
            body.put("MsgData", msgData);
            body.put("MsgType", message.getMsgType());
            body.put("ReceiveTargetType", params.get("targetType"));
            body.put("ToPassportID", params.get("toid"));
            // Only one-to-one targets (targetType "0") carry the recipient's name, nickname and
            // avatar in the body.
            if ("0".equals(params.get("targetType"))) {
                body.put("ToPassportName", params.get("toname"));
                body.put("toNickName", params.get("tonickname"));
                body.put("toHeadUrl", params.get("toavatar"));
            }
            JSONObject forwardMsg = new JSONObject();

            // Only the group-aggregation path in onActivityResult sets "type", so list taps and
            // new-chat picks get Cmd 2. An aggregation gets Cmd 7 with its GroupIDs string.
            if(params.containsKey("type")){
                if("groupAggreate".equals(params.get("type"))){
                    forwardMsg.put("Cmd", "7");
                    if(params.containsKey("GroupIDs")){
                        forwardMsg.put("GroupIDs",params.get("GroupIDs"));
                    }
                }
            }else {
                forwardMsg.put("Cmd", "2");
            }
            forwardMsg.put("MsgBody", body);

            final Intent intent = new Intent();
            // The extra text is encrypted the same way as the message body, and msgBody is an
            // empty string if that fails. With no extra text, pid and msgBody are left out of the
            // result.
            if (!TextUtils.isEmpty(content)) {
                String ciphertext = "";
                try {
                    String aesKey = AesUtils.getAESKey();
                    ciphertext = Base64.encodeToString(AesUtils.aes_cbc_encrypt(content.getBytes("utf-8"),
                            aesKey.getBytes(),
                            "0392039203920311".getBytes()), Base64.NO_WRAP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("pid", params.get("toid"));
                intent.putExtra("targetType", params.get("targetType"));
                intent.putExtra("msgBody", ciphertext);
            }
            if ("0".equals(params.get("targetType"))) {
                intent.putExtra("ToPassportName", params.get("toname"));
                intent.putExtra("toNickName", params.get("tonickname"));
                intent.putExtra("toHeadUrl", params.get("toavatar"));
            }
            // targetType is written again outside the branch so it is present even when no extra
            // text was entered.
            intent.putExtra("targetType", params.get("targetType"));
            intent.putExtra("forwardMsg", forwardMsg.toString());
            intent.putExtra("isMoreForward", isMoreForward);
            // In batch mode the caller also gets the target as a ForwardModel and the full
            // messageList to send.
            if (isMoreForward) {
                ForwardModel forwardModel = new ForwardModel();
                forwardModel.setToname(params.get("toname"));
                forwardModel.setToavatar(params.get("toavatar"));
                forwardModel.setTargetType(params.get("targetType"));
                forwardModel.setTonickname(params.get("tonickname"));
                forwardModel.setToid(params.get("toid"));

                if(params.containsKey("type")) {
                    if ("groupAggreate".equals(params.get("type"))) {
                        forwardModel.setGroupIDs(params.get("GroupIDs"));
                    }
                }

                intent.putExtra("forward_info", forwardModel);
                intent.putExtra("send_list", messageList);
            }
            setResult(RESULT_OK, intent);
        }catch (JSONException e){
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Turns a target picked on another screen into the same params map that a list tap builds,
     * then opens the same popup. Results other than RESULT_OK, and null data, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if(requestCode == CHATTOFORWARDCARDCODE){
                if (data != null) {
                    // chartType defaults to 0 here, so a missing extra is read as a friend.
                    int type = data.getIntExtra("chartType", 0);
                    Map<String, String> params = new HashMap<>();
                    if (type == 0) {
                        FriendsModel friendsModel = (FriendsModel) data.getSerializableExtra("data");
                        params.put("toid", friendsModel.getFriendPassportID()+"");
                        params.put("toname", friendsModel.getFriendPassportName());
                        params.put("tonickname", friendsModel.getNickName());
                        params.put("toavatar", friendsModel.getAvatar());
                        params.put("targetType", "0");
                    } else {
                        GroupsModel groupsModel = (GroupsModel) data.getSerializableExtra("data");
                        params.put("toid", groupsModel.getAutoID()+"");
                        params.put("toname", groupsModel.getGroupName());
                        params.put("toavatar", groupsModel.getGroupURL());
                        params.put("isSecretMode",groupsModel.getIsSecretMode()+"");
                        params.put("isModifyGroupName",groupsModel.getIsModifyGroupName() + "");
                        params.put("targetType", "1");
                    }
                    showPopupWindows(params);
                }
            }else if(requestCode == CHATTOFORWARDCARDCODE2){
                if (data != null) {
                    // Here the default is 1, and only type 1 is handled; any other value opens no
                    // popup.
                    int type = data.getIntExtra("chartType", 1);
                    Map<String, String> params = new HashMap<>();
                    if (type == 1) {
                        GroupAggreationResponse.DataBean groupAggreation =  (GroupAggreationResponse.DataBean) data.getSerializableExtra("data");
                        // An aggregation has no single recipient, so toid is the fixed string "1"
                        // and the real targets travel in GroupIDs, alongside type "groupAggreate".
                        params.put("toid", "1");
                        params.put("toname", groupAggreation.getGroupAggregateName());
                        params.put("toavatar", "");
                        params.put("isSecretMode","0");
                        params.put("isModifyGroupName",  "0");
                        params.put("targetType", "1");
                        params.put("type","groupAggreate");
                        params.put("GroupIDs",groupAggreation.getGroupIDs());
                        showPopupWindows(params);
                    }
                }
            }
        }
    }

}
