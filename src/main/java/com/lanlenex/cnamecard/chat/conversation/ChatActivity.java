/*
 * Opens one conversation, one-to-one or group, depending on intent extras read in init. Messages
 * are always loaded from the local database by loadMessages, which also marks them read and
 * attaches red packet, location and card records. It runs again whenever one of three broadcasts
 * arrives. Sending builds a JSON envelope in sendMessage and hands it to WebSocketClient. Text is
 * AES-encrypted first, and images and voice are uploaded over HTTP before their URLs are sent.
 * Pickers for location, card, red packet, forward and group members return through
 * onActivityResult, which turns each result into a message or an input change. While in front, the
 * chat's id is published to MarketApplication in onResume and cleared in onPause.
 */
package com.lanlenex.cnamecard.chat.conversation;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.bean.UploadFileBean;
import com.lanlenex.cnamecard.chat.ForwardActivity;
import com.lanlenex.cnamecard.chat.ForwardNewActivity;
import com.lanlenex.cnamecard.chat.conversation.adapter.MessageAdapter;
import com.lanlenex.cnamecard.chat.conversation.model.BusinessCardModel;
import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;
import com.lanlenex.cnamecard.chat.conversation.model.LocationAddressModel;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.chat.conversation.model.RedPacketModel;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.chat.group.ChooseGroupPeopleActivity;
import com.lanlenex.cnamecard.chat.group.ChatSettingGroupActivity;
import com.lanlenex.cnamecard.chat.map.IMLocationMapActivity;
import com.lanlenex.cnamecard.chat.redpackget.RedPackgetClickListener;
import com.lanlenex.cnamecard.chat.redpackget.RedPackgetGroupActivity;
import com.lanlenex.cnamecard.chat.redpackget.RedPackgetGroupDetailActivity;
import com.lanlenex.cnamecard.chat.redpackget.RedPackgetPop;
import com.lanlenex.cnamecard.chat.redpackget.RedPackgetSingeActivity;
import com.lanlenex.cnamecard.chat.redpackget.RedPackgetSingleDetailActivity;
import com.lanlenex.cnamecard.chat.redpackget.RedPackgetSingleGetDetailActivity;
import com.lanlenex.cnamecard.dbmanger.DbUtils;
import com.lanlenex.cnamecard.utils.AesUtils;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.MediaManager;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.view.ChatInputView;
import com.lanlenex.cnamecard.view.emojicon.Emojicon;
import com.lanlenex.cnamecard.view.voice.RecordAudioView;
import com.lanlenex.cnamecard.websocket.WebSocketClient;
import com.mf.MarketApplication;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.utils.PreferenceUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;
import com.zdc.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;

/**
 * A chat with one friend (chartType 0, the friend's passport id in "pid") or in a group
 * (chartType 1, "groupId"). The messages come from the local database, which ChatService fills
 * from the chat socket; what the user sends goes to ChatService through WebSocketClient, and comes
 * back through the socket to be stored and shown.
 */
public class ChatActivity extends BaseActivity implements ChatInputView.InputViewLisenter, OnAvatarLongClick {

    /**
     * Request codes for pushActivityForResult; onActivityResult tells the results apart by them.
     */
    private static final int REQUEST_FORWARD = 4117;
    /**
     * Public, unlike the other codes; onActivityResult answers it by deleting the message handed
     * back as "messages".
     */
    public static final int REQUEST_READED_OVER = 4118;
    private static final int REQUEST_LOCATION = 4119;
    private static final int REQUEST_CARD = 4120;
    private static final int REQUEST_RED_PACKET = 4121;
    private static final int REQUEST_GROUP_PEOPLE = 4122;
    private static final int REQUEST_GROUP_SETTINGS = 4123;
    /**
     * The text the AES of chat text uses as its initial vector.
     */
    private static final String AES_IV = "0392039203920311";

    private ListView chatMsgLv;
    private ChatInputView chatInputView;
    private TextView voiceTipsTv;
    private MessageAdapter messageAdapter;

    /**
     * 0 for a one-to-one chat, 1 for a group; nearly every method branches on it.
     */
    private int chatType;
    /**
     * The friend's passport id, -1 when the "pid" extra is absent; used only when chatType is 0.
     */
    private int toPid;
    /**
     * The group id, -1 when absent; used only when chatType is 1.
     */
    private long groupId;
    private String toName;
    private String toAccount;
    private String toHeadUrl;
    /**
     * Taken from the intent, and for groups replaced by the stored group's value; passed to the
     * adapter once at init.
     */
    private int isSecretMode;
    /**
     * Comma-separated passport ids gathered by avatar long-clicks, sent with the next message and
     * then reset to empty.
     */
    private String atPerson = "";
    /**
     * Path of the recording in progress, set in onRecordStart and used by cancel and stop to
     * delete or send it.
     */
    private String voicePath;
    private long voiceStartTime;

    /**
     * Each of the three registered actions reloads the whole list from the database rather than
     * adding single messages.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMessages();
        }
    };

    /**
     * Told when a voice message starts (true) and stops (false) playing.
     */
    public interface OnPickupListener {
        void onPickup(boolean isPickup);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void init() {
        // Reading the extra as an Object and parsing its text accepts both an int and a String
        // "chartType"; a missing extra gives 0, a one-to-one chat.
        Object type = getIntent().getExtras() == null ? null : getIntent().getExtras().get("chartType");
        chatType = type == null ? 0 : Integer.parseInt(type.toString());
        toPid = getIntent().getIntExtra("pid", -1);
        // Same handling for "groupId" as a long; missing gives -1.
        Object group = getIntent().getExtras() == null ? null : getIntent().getExtras().get("groupId");
        groupId = group == null ? -1 : Long.parseLong(group.toString());
        toName = getIntent().getStringExtra("pname");
        toAccount = getIntent().getStringExtra("toAccount");
        // "avator" wins when present, even if its value is null; otherwise "toHeadUrl" is used.
        toHeadUrl = getIntent().hasExtra("avator") ? getIntent().getStringExtra("avator") : getIntent().getStringExtra("toHeadUrl");
        isSecretMode = getIntent().getIntExtra("isSecretMode", 0);
        // For a group, the stored group's secret mode overrides the intent value; if the lookup
        // throws or finds nothing, the intent value stays.
        if (chatType == 1) {
            try {
                GroupsModel groupsModel = DbUtils.findGroupByGroupID(groupId, deviceBlockChainAddress, deviceId);
                if (groupsModel != null) {
                    isSecretMode = groupsModel.getIsSecretMode();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // The account name is shown when no display name was passed or it is empty.
        setToolbarTitle(TextUtils.isEmpty(toName) ? toAccount : toName);
        // A chat opens with plain messages; the burn-after-reading item switches the send button.
        PreferenceUtils.setPrefString(this, "numFisrt", "first");

        chatMsgLv = findViewById(R.id.chat_msg_lv);
        voiceTipsTv = findViewById(R.id.voice_tips_tv);
        chatInputView = findViewById(R.id.chat_input_view);
        // While a voice message plays the screen is kept on, and the flag is cleared when playback
        // stops.
        messageAdapter = new MessageAdapter(this, new OnPickupListener() {
            @Override
            public void onPickup(boolean isPickup) {
                if (isPickup) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }, isSecretMode);
        chatMsgLv.setAdapter(messageAdapter);
        chatInputView.setChatType(chatType);
        // Groups get five extra items with no burn-after-reading, voice call or video call;
        // one-to-one chats get all eight. The icon array must match the label array in length and
        // order.
        if (chatType == 1) {
            chatInputView.initViewGroup(this, chatMsgLv,
                    new int[]{R.string.take_photo, R.string.system_album, R.string.conversation_extra_location,
                            R.string.conversation_extra_personal_card, R.string.im_redpacket},
                    new int[]{R.mipmap.chat_extend_camera, R.mipmap.chat_extend_album, R.mipmap.chat_extend_location,
                            R.mipmap.chat_extend_card, R.mipmap.icon_redpacket_nor}, 1);
        } else {
            chatInputView.initView(this, chatMsgLv,
                    new int[]{R.string.take_photo, R.string.system_album, R.string.conversation_extra_location,
                            R.string.conversation_extra_personal_card, R.string.conversation_extra_burn_read,
                            R.string.conversation_extra_voice_call, R.string.conversation_extra_video_call, R.string.im_redpacket},
                    new int[]{R.mipmap.chat_extend_camera, R.mipmap.chat_extend_album, R.mipmap.chat_extend_location,
                            R.mipmap.chat_extend_card, R.mipmap.chat_extend_burn, R.mipmap.chat_extend_voice_call,
                            R.mipmap.chat_extend_video_call, R.mipmap.icon_redpacket_nor}, 0);
        }
    }

    @Override
    protected void initListener() {
        // Only groups get the top-right button, which fetches the group detail before opening
        // settings.
        if (chatType == 1) {
            setRightImg(R.mipmap.more);
            showRightImg();
            setRightImgOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGroupSettings();
                }
            });
        }
        chatInputView.setInputViewLisenter(this);
        chatInputView.setOnAvatarLongClick(this);
        messageAdapter.setOnAvatarLongClick(this);
        // The adapter's extras are read by position: extras[1] equal to 0 marks the packet as the
        // user's own, and extras[2] is its message.
        messageAdapter.setRedPackgetClickListener(new RedPackgetClickListener() {
            @Override
            public void onClick(Object... extras) {
                openRedPacket((Integer) extras[1] == 0, (MessagesModel) extras[2]);
            }
        });
        messageAdapter.setOnItemLongClickListener(new MessageAdapter.OnItemLongClickListener() {
            @Override
            public boolean onLongClick(View v, int position) {
                // Returning true consumes the long press, so no normal click follows it.
                showMessageMenu(messageAdapter.getItem(position));
                return true;
            }
        });
        ((RecordAudioView) findViewById(R.id.btn_recording)).setRecordAudioListener(new RecordAudioView.IRecordAudioListener() {
            @Override
            public void onPrepared() {
                voiceTipsTv.setText(R.string.voice_release_to_send);
                voiceTipsTv.setVisibility(View.VISIBLE);
            }

            @Override
            public String onRecordStart() {
                // Recordings go to a "voice" folder in the cache, named by the start time in
                // milliseconds; mkdirs does nothing if the folder exists.
                File dir = new File(getCacheDir(), "voice");
                dir.mkdirs();
                voicePath = new File(dir, System.currentTimeMillis() + ".wav").getPath();
                voiceStartTime = System.currentTimeMillis();
                return voicePath;
            }

            @Override
            public boolean onRecordCancel() {
                voiceTipsTv.setVisibility(View.GONE);
                // A cancelled recording's file is deleted and nothing is sent.
                new File(voicePath).delete();
                return true;
            }

            @Override
            public boolean onRecordStop() {
                voiceTipsTv.setVisibility(View.GONE);
                // Duration is measured from onRecordStart. A press of 800 ms gives 0.8 seconds,
                // which is below 1, so the file is deleted and false is returned; 2500 ms gives
                // 2.5 and is sent.
                float seconds = (System.currentTimeMillis() - voiceStartTime) / 1000f;
                if (seconds < 1) {
                    toast(R.string.voice_too_short);
                    new File(voicePath).delete();
                    return false;
                }
                // Upload and send happen through onSendVoice, the same path ChatInputView's own
                // voice callback uses.
                onSendVoice(seconds, voicePath);
                return true;
            }

            @Override
            public void onFingerPress() {
                // Any voice message still playing is paused before a new recording starts.
                MediaManager.pause();
            }

            @Override
            public void onChangeVocie() {
            }

            @Override
            public void onUpdateVoiceUI(float x, float y) {
                voiceTipsTv.setText(R.string.voice_release_to_send);
            }

            @Override
            public void onUpdateDeleteUI(float x, float y) {
                voiceTipsTv.setText(R.string.voice_release_to_cancel);
            }

            @Override
            public void onVolume(float db) {
            }

            @Override
            public void onDelete() {
            }
        });
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; "refresh_conversation_list" is also what
        // deleteMessage and onDestroy broadcast, so a delete reloads this list too.
        IntentFilter filter = new IntentFilter();
        filter.addAction("receive_im_msg");
        filter.addAction("offline_msg");
        filter.addAction("refresh_conversation_list");
        registerReceiver(receiver, filter);
        loadMessages();
    }

    /**
     * Shows this conversation's messages, oldest first, and marks the received ones read.
     */
    private void loadMessages() {
        // Loads in four steps: select by the conversation's filter, mark the same rows read,
        // attach each special message's extra record, then build the image index used for the
        // gallery.
        try {
            WhereBuilder where;
            // A group's messages are those addressed to groupId with target type 1; the sender
            // does not matter.
            if (chatType == 1) {
                where = WhereBuilder.b("toPassportID", "=", groupId).and("receiveTargetType", "=", 1);
            } else {
                where = WhereBuilder.b("receiveTargetType", "=", 0)
                        .and(WhereBuilder.b("fromPassportID", "=", toPid).and("toPassportID", "=", pid_im)
                                .or(WhereBuilder.b("fromPassportID", "=", pid_im).and("toPassportID", "=", toPid)));
            }
            List<MessagesModel> list = XUtilsDBManager.getInstance().getDbManager().selector(MessagesModel.class)
                    .where(where).orderBy("_id").findAll();
            // Every matched row, sent or received, is set read after the select, so the loaded
            // objects still carry the values they had before. Rows for this chat arriving later
            // are marked only on the next load.
            XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class, where, new KeyValue("isRead", 1));
            for (int i = 0; list != null && i < list.size(); i++) {
                // The extra record is matched by msgID equal to the message's autoID. Type 9 gets
                // a red packet, 5 a location and 7 a card; findFirst gives null when no row
                // exists.
                if (list.get(i).getMsgType() == 9) {
                    list.get(i).setRedPacket(XUtilsDBManager.getInstance().getDbManager().selector(RedPacketModel.class)
                            .where("msgID", "=", list.get(i).getAutoID()).findFirst());
                } else if (list.get(i).getMsgType() == 5) {
                    list.get(i).setLocationAddress(XUtilsDBManager.getInstance().getDbManager().selector(LocationAddressModel.class)
                            .where("msgID", "=", list.get(i).getAutoID()).findFirst());
                } else if (list.get(i).getMsgType() == 7) {
                    list.get(i).setBusinessCard(XUtilsDBManager.getInstance().getDbManager().selector(BusinessCardModel.class)
                            .where("msgID", "=", list.get(i).getAutoID()).findFirst());
                }
            }
            // A null result becomes an empty list, so the adapter never holds null.
            messageAdapter.setMessagesList(list == null ? new ArrayList<MessagesModel>() : list);
            ArrayList<String> images = new ArrayList<>();
            HashMap<Integer, Integer> imagePosition = new HashMap<>();
            for (int i = 0; list != null && i < list.size(); i++) {
                // Maps each image's list position to its place among images. With text at 0, image
                // at 1, text at 2 and image at 3, images is [url1, url2] and imagePosition is
                // {1→0, 3→1}, so tapping position 3 can open the gallery at index 1.
                if (list.get(i).getMsgType() == 2) {
                    imagePosition.put(i, images.size());
                    images.add(list.get(i).getMsgBodyA());
                }
            }
            messageAdapter.setImageList(images);
            messageAdapter.setImagePosition(imagePosition);
            messageAdapter.notifyDataSetChanged();
            // Scrolls to the newest message, since the list is ordered by _id ascending.
            chatMsgLv.setSelection(messageAdapter.getCount() - 1);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one message: msgType and msgData as ChatService and the other clients read them.
     */
    private void sendMessage(int msgType, JSONObject msgData) {
        // A one-to-one message to oneself is refused before anything is built; groups are not
        // checked.
        if (chatType == 0 && toPid == pid_im) {
            toast(R.string.not_send_myself);
            return;
        }
        try {
            // These fields are written into the caller's msgData object itself, next to whatever
            // the caller put there.
            msgData.put("sendID", pid_im);
            msgData.put("atPerson", atPerson);
            // A fresh random uuid for each send, so two messages with the same content still
            // differ.
            msgData.put("uuid", UUID.randomUUID().toString());
            JSONObject msgBody = new JSONObject();
            msgBody.put("FromPassportID", pid_im);
            msgBody.put("MsgData", msgData);
            msgBody.put("MsgType", String.valueOf(msgType));
            msgBody.put("ReceiveTargetType", chatType);
            msgBody.put("deviceBlockChainAddress", deviceBlockChainAddress);
            // The client-side msgID is the send time in milliseconds; the stored message's autoID,
            // used by recall and delete, is a different value.
            msgBody.put("msgID", System.currentTimeMillis());
            msgBody.put("fromHeadUrl", PreferenceUtils.getPrefString(this, ConfigUtil.USERAVATAR, ""));
            msgBody.put("fromNickName", "");
            msgBody.put("fromPassportName", pname_im);
            msgBody.put("hardWareDeviceID", deviceId);
            // For a group, ToPassportID carries the group id and no receiver details are added.
            // For a friend, the receiver's avatar, nickname and account are added, with null
            // values sent as empty strings.
            if (chatType == 1) {
                msgBody.put("ToPassportID", groupId);
            } else {
                msgBody.put("ToPassportID", toPid);
                msgBody.put("toHeadUrl", toHeadUrl == null ? "" : toHeadUrl);
                msgBody.put("toNickName", toName == null ? "" : toName);
                msgBody.put("toPassportName", toAccount == null ? "" : toAccount);
            }
            JSONObject msg = new JSONObject();
            // Cmd "2" is the envelope for chat messages; recall uses the same Cmd with MsgType 13.
            msg.put("Cmd", "2");
            msg.put("MsgBody", msgBody);
            WebSocketClient.getInstance(this).sendMsg(msg.toString());
            // The @ list is cleared only after the message was handed to the socket; if building
            // the JSON throws, it is kept for the next send.
            atPerson = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text's UTF-8 bytes are encrypted with AES-CBC, using the key from AesUtils and AES_IV,
     * then Base64-encoded without line breaks. On any exception it returns an empty string, which
     * sendText then sends as the message data.
     */
    private String encryptText(String text) {
        try {
            return Base64.encodeToString(AesUtils.aes_cbc_encrypt(text.getBytes("utf-8"),
                    AesUtils.getAESKey().getBytes(), AES_IV.getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void sendText(int msgType, String text, int msgBurnType) {
        // Text that is empty or only whitespace sends nothing; otherwise the untrimmed text is
        // encrypted.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        try {
            JSONObject msgData = new JSONObject();
            msgData.put("dataType", "text");
            msgData.put("msgData", encryptText(text));
            // Only type 23, the burn-after-reading text, carries msgBurnType; plain type 1 text
            // omits it.
            if (msgType == 23) {
                msgData.put("msgBurnType", msgBurnType);
            }
            sendMessage(msgType, msgData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads files to the IM category and hands the server paths on.
     */
    private void upload(List<String> paths, final UploadListener listener) {
        // Each file goes under its own field, uploadFile_1 to uploadFile_n, mapping the file name
        // after the last "/" to the file. Two paths give uploadFile_1 and uploadFile_2, FileTotal
        // 2 and InputName "uploadFile_".
        Map<String, Map<String, File>> files = new HashMap<>();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            Map<String, File> fileMap = new HashMap<>();
            fileMap.put(path.substring(path.lastIndexOf("/") + 1), new File(path));
            files.put("uploadFile_" + (i + 1), fileMap);
        }
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("FileTotal", paths.size());
        params.put("InputName", "uploadFile_");
        params.put("CategoryName", "im");
        // Tagged with requestTag so the request can be cancelled by tag; a cancelled call shows no
        // error toast.
        OkHttpUtils.post().url(ApiUrlUtil.uploadFile())
                .tag(requestTag())
                .files2(files)
                .params(params)
                .build()
                .execute(new ResultCallback<UploadFileBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(UploadFileBean response, int id) {
                        // The listener runs only when the server reports success with at least one
                        // URL; otherwise the server's message is shown and nothing is sent.
                        if (response.isFlag() && response.getData() != null && response.getData().size() > 0) {
                            listener.onUploaded(response.getData());
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }

    private interface UploadListener {
        void onUploaded(List<String> urls);
    }

    private void sendImages(List<String> paths) {
        upload(paths, new UploadListener() {
            @Override
            public void onUploaded(List<String> urls) {
                // One image message per returned URL, in the order the server lists them; a JSON
                // error skips that image only.
                for (String url : urls) {
                    try {
                        JSONObject msgData = new JSONObject();
                        msgData.put("dataType", "image");
                        msgData.put("imageUrl", url);
                        sendMessage(2, msgData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A red packet someone else sent and this user has not opened yet opens in the pop-up and is
     * gained; one's own, or one already opened, shows its detail. Whether one's own is all opened is
     * asked of the server, as nothing tells this chat when the receivers open it.
     */
    private void openRedPacket(boolean mine, final MessagesModel message) {
        final RedPacketModel packet = message.getRedPacket();
        // The user's own packet, or one this user already gained ("1"), opens a detail screen
        // rather than the pop-up; BagType "0" picks the single-packet detail, anything else the
        // group detail.
        if (mine || "1".equals(packet.getIsGainOverForme())) {
            Class<?> detail = "0".equals(packet.getBagType()) ? RedPackgetSingleDetailActivity.class : RedPackgetGroupDetailActivity.class;
            final Intent intent = new Intent(this, detail).putExtra("qrid", packet.getRedBagID()).putExtra("messages", message);
            // For another's packet already gained, the locally stored IsGainOver decides the flag
            // without asking the server.
            if (!mine) {
                pushActivity(intent.putExtra("isGainOver", "1".equals(packet.getIsGainOver()) ? 1 : 0));
                return;
            }
            // For one's own packet, the server is asked whether it is all gained, and the detail
            // opens only when the reply's flag is true.
            Map<String, Object> params = RequestParam.getBaseParam();
            params.put("RedBagID", packet.getRedBagID());
            OkHttpUtils.get().url(ApiUrlUtil.checkRedBagIsGainOver()).params(params).tag(requestTag()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (!call.isCanceled()) {
                        toastError(e);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (!json.getBoolean("flag")) {
                            toast(json.getString("message"));
                            return;
                        }
                        // A data value of "1" becomes isGainOver 1; any other value becomes 0.
                        pushActivity(intent.putExtra("isGainOver", "1".equals(json.getString("data")) ? 1 : 0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }
        // Otherwise the pop-up shows the sender and the packet's message, and its listener gains
        // the packet.
        RedPackgetPop pop = new RedPackgetPop(this);
        pop.setSendName(message.getShowFromNickName());
        pop.setSendContent(packet.getBagMsg());
        pop.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gainRedPacket(message);
            }
        });
        // Clicks on the pop's open image go to the pop itself as the listener.
        pop.getImageViewOpen().setOnClickListener(pop);
        pop.showAtLocation(chatMsgLv);
    }

    private void gainRedPacket(final MessagesModel message) {
        final RedPacketModel packet = message.getRedPacket();
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("RedBagID", packet.getRedBagID());
        OkHttpUtils.get().url(ApiUrlUtil.gainRedBag()).params(params).tag(requestTag()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (!json.getBoolean("flag")) {
                        toast(json.getString("message"));
                        return;
                    }
                    // On success the in-memory packet and its database row are both updated before
                    // the list is redrawn, so the message shows as opened without a reload.
                    packet.setIsGainOverForme("1");
                    packet.setIsGainOver(json.getJSONObject("data").getString("isGainOver"));
                    // The row is found by the packet's own msgID; column names and values mirror
                    // the two fields just set.
                    XUtilsDBManager.getInstance().getDbManager().update(RedPacketModel.class, WhereBuilder.b("msgID", "=", packet.getMsgID()),
                            new KeyValue("IsGainOverForme", "1"), new KeyValue("IsGainOver", packet.getIsGainOver()));
                    messageAdapter.notifyDataSetChanged();
                    // A single packet opens the receiver's detail screen; a group packet opens the
                    // same group detail as openRedPacket.
                    Class<?> detail = "0".equals(packet.getBagType()) ? RedPackgetSingleGetDetailActivity.class : RedPackgetGroupDetailActivity.class;
                    pushActivity(new Intent(ChatActivity.this, detail).putExtra("qrid", packet.getRedBagID()).putExtra("messages", message));
                } catch (JSONException | DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The group's settings, given the group's owner, notice and size as the server has them: only the
     * owner is offered removing members and editing the notice there.
     */
    private void openGroupSettings() {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("GroupID", groupId);
        OkHttpUtils.get().url(ApiUrlUtil.getGroupDetail()).params(params).tag(requestTag()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (!json.getBoolean("flag")) {
                        toast(json.getString("message"));
                        return;
                    }
                    JSONObject group = json.getJSONObject("data");
                    // Name, notice, owner id and member count come from the server's "data"
                    // object; a missing key throws JSONException and nothing opens. The result
                    // returns under REQUEST_GROUP_SETTINGS.
                    pushActivityForResult(new Intent(ChatActivity.this, ChatSettingGroupActivity.class).putExtra("groupId", groupId)
                            .putExtra("groupName", group.getString("groupName")).putExtra("groupDesc", group.getString("groupNotice"))
                            .putExtra("masterPassportID", group.getInt("masterPassportID"))
                            .putExtra("groupPeopleCount", group.getInt("userTotal")), REQUEST_GROUP_SETTINGS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showMessageMenu(final MessagesModel message) {
        final List<String> items = new ArrayList<>();
        // Copy is offered only for type 1 text. Recall is offered only for the user's own message
        // that is not already recalled. Forward and delete are always offered.
        if (message.getMsgType() == 1) {
            items.add(getString(R.string.chat_copy));
        }
        items.add(getString(R.string.forward));
        if (message.getFromPassportID() == pid_im && message.getIsReCall() == 0) {
            items.add(getString(R.string.recall));
        }
        items.add(getString(R.string.chat_delete));
        new AlertDialog.Builder(this).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen entry is identified by its label rather than its index, since the
                // list length varies; any label not matched above means delete.
                String item = items.get(which);
                if (item.equals(getString(R.string.chat_copy))) {
                    ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText("msg", message.getMsgBodyPlain()));
                } else if (item.equals(getString(R.string.forward))) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("message", message);
                    pushActivityForResult(new Intent(ChatActivity.this, ForwardActivity.class).putExtra("bundle", bundle), REQUEST_FORWARD);
                } else if (item.equals(getString(R.string.recall))) {
                    recall(message);
                } else {
                    deleteMessage(message);
                }
            }
        }).show();
    }

    /**
     * Takes a sent message back from everyone who got it; ChatService marks it recalled when the
     * server's notice comes.
     */
    private void recall(MessagesModel message) {
        try {
            JSONObject msgBody = new JSONObject();
            msgBody.put("MsgType", 13);
            // The recall names the message by its stored autoID parsed as an int, and MsgType 13
            // is set both on the envelope and in the body.
            msgBody.put("MsgID", Integer.parseInt(message.getAutoID()));
            JSONObject msg = new JSONObject();
            msg.put("Cmd", "2");
            msg.put("MsgType", 13);
            msg.put("MsgBody", msgBody);
            WebSocketClient.getInstance(this).sendMsg(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void deleteMessage(MessagesModel message) {
        try {
            // Removed by autoID from the database and the adapter. The broadcast then refreshes
            // the conversation list and, through this activity's own receiver, reloads this list.
            XUtilsDBManager.getInstance().getDbManager().delete(MessagesModel.class,
                    WhereBuilder.b("autoID", "=", message.getAutoID()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        messageAdapter.deleteMsgByAutoID(message.getAutoID());
        messageAdapter.notifyDataSetChanged();
        sendBroadcast(new Intent("refresh_conversation_list"));
    }

    @Override
    public void onPhotoItemClicked() {
        Album.camera(this).image().onResult(new Action<String>() {
            @Override
            public void onAction(@NonNull String result) {
                List<String> paths = new ArrayList<>();
                paths.add(result);
                sendImages(paths);
            }
        }).start();
    }

    @Override
    public void onAlbumItemClicked() {
        // Up to nine images at once, with the camera entry hidden; all chosen paths go up in one
        // upload.
        Album.image(this).multipleChoice().camera(false).selectCount(9)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        List<String> paths = new ArrayList<>();
                        for (AlbumFile file : result) {
                            paths.add(file.getPath());
                        }
                        sendImages(paths);
                    }
                }).start();
    }

    @Override
    public void onLocationItemClicked() {
        // The chosen place comes back in onActivityResult under REQUEST_LOCATION.
        pushActivityForResult(IMLocationMapActivity.class, REQUEST_LOCATION);
    }

    @Override
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
        // False leaves the touch unconsumed; recording is handled by RecordAudioView's listener
        // instead.
        return false;
    }

    @Override
    public boolean onEditTextLongClick() {
        return false;
    }

    @Override
    public void onEditTextUp() {
        // Keeps the newest message in view when the input field is touched.
        chatMsgLv.setSelection(messageAdapter.getCount() - 1);
    }

    @Override
    public void onSendButtonClicked(String str) {
        // Plain text is type 1 with msgBurnType 0, which sendText leaves out.
        sendText(1, str, 0);
    }

    /**
     * The send button in burn-after-reading mode: the text is shown once and then deleted.
     */
    @Override
    public void onReadedOver(String str) {
        // Type 23 with msgBurnType 1; sendText adds that field only for this type.
        sendText(23, str, 1);
    }

    @Override
    public void onMoreForward() {
    }

    @Override
    public void onDeleteForward() {
    }

    @Override
    public void onSelectVoice(float voiceRecordTime, String voiceRecordFilePath, List<Float> fftDataList) {
    }

    @Override
    public void onSendVoice(final float voiceRecordTime, final String voiceRecordFilePath) {
        List<String> paths = new ArrayList<>();
        paths.add(voiceRecordFilePath);
        upload(paths, new UploadListener() {
            @Override
            public void onUploaded(List<String> urls) {
                try {
                    JSONObject msgData = new JSONObject();
                    msgData.put("dataType", "voice");
                    msgData.put("voiceUrl", urls.get(0));
                    // Duration is rounded to whole seconds as text: 2.4 becomes "2" and 2.6
                    // becomes "3". The local path is sent along with the uploaded URL.
                    msgData.put("time", String.valueOf(Math.round(voiceRecordTime)));
                    msgData.put("localVoicePath", voiceRecordFilePath);
                    sendMessage(3, msgData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStopPlayVoice() {
        MediaManager.pause();
    }

    @Override
    public void onBigExpressionClicked(Emojicon emojicon) {
        // A big emoji goes out as ordinary encrypted text of type 1.
        sendText(1, emojicon.getEmojiText(), 0);
    }

    @Override
    public void onSendReadPackget() {
        Intent intent;
        // For a group, the member count comes from the local member list as a string; if that
        // lookup throws, the extra is left out and the screen still opens.
        if (chatType == 1) {
            intent = new Intent(this, RedPackgetGroupActivity.class)
                    .putExtra("groupId", groupId)
                    .putExtra("groupName", toName);
            try {
                intent.putExtra("groupPeopleCount", String.valueOf(DbUtils.getGroupMemberList(groupId, deviceBlockChainAddress).size()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // For one friend, the friend's id, name and account go to the single-packet screen.
            intent = new Intent(this, RedPackgetSingeActivity.class)
                    .putExtra("toPid", toPid)
                    .putExtra("toPname", toName)
                    .putExtra("toAccount", toAccount);
        }
        pushActivityForResult(intent, REQUEST_RED_PACKET);
    }

    /**
     * Calls go through the RongCloud call engine, which this build has only as a stand-in without
     * media: no call is placed.
     */
    @Override
    public void onVoiceCall() {
        toast(R.string.call_unavailable);
    }

    @Override
    public void onVideoCall() {
        toast(R.string.call_unavailable);
    }

    /**
     * The burn-after-reading item switches the send button between plain and burning messages.
     */
    @Override
    public void onReadedOver() {
        // "first" in the preference means plain sending. If the preference is "first", burning is
        // false, so it is set to "0" and burn_on is shown; any other value flips it back to
        // "first". init resets it to "first" each time a chat opens.
        boolean burning = !"first".equals(PreferenceUtils.getPrefString(this, "numFisrt", "0"));
        PreferenceUtils.setPrefString(this, "numFisrt", burning ? "first" : "0");
        toast(burning ? R.string.burn_off : R.string.burn_on);
    }

    @Override
    public void onSendFriendNick() {
        // Picks a card to share; the result comes back under REQUEST_CARD with the pick's
        // chartType.
        pushActivityForResult(new Intent(this, ForwardNewActivity.class).putExtra("bundle", new Bundle()), REQUEST_CARD);
    }

    @Override
    public void avatarLongClick(String name, int passportID) {
        // Ids are appended in click order: clicking 12 and then 34 gives "12,34". The name is put
        // into the input field.
        atPerson = TextUtils.isEmpty(atPerson) ? String.valueOf(passportID) : atPerson + "," + passportID;
        chatInputView.setInputText(name);
    }

    @Override
    public void choeseGroupPeople() {
        // The chosen member's name comes back under REQUEST_GROUP_PEOPLE and goes into the input
        // field.
        pushActivityForResult(new Intent(this, ChooseGroupPeopleActivity.class).putExtra("groupId", groupId), REQUEST_GROUP_PEOPLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or one returning no data does nothing for any request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == REQUEST_FORWARD) {
                // ForwardActivity returns a complete socket message in "forwardMsg", which is sent
                // unchanged.
                WebSocketClient.getInstance(this).sendMsg(data.getStringExtra("forwardMsg"));
            } else if (requestCode == REQUEST_READED_OVER) {
                // A burn-after-reading message is gone once it was read.
                deleteMessage((MessagesModel) data.getSerializableExtra("messages"));
            } else if (requestCode == REQUEST_LOCATION) {
                JSONObject msgData = new JSONObject();
                msgData.put("dataType", "location");
                // Coordinates are sent as text; a missing extra gives "0.0".
                msgData.put("Lng", String.valueOf(data.getDoubleExtra("locationLng", 0)));
                msgData.put("Lat", String.valueOf(data.getDoubleExtra("locationLat", 0)));
                msgData.put("Address", data.getStringExtra("addressName"));
                msgData.put("DetailAddress", data.getStringExtra("address"));
                sendMessage(5, msgData);
            } else if (requestCode == REQUEST_CARD && data.getIntExtra("chartType", 0) == 0) {
                // a group picked (chartType 1, a GroupsModel, as ForwardActivity reads it) sends nothing: no card message is of a group
                FriendsModel friend = (FriendsModel) data.getSerializableExtra("data");
                JSONObject msgData = new JSONObject();
                // The card carries the friend's id, passport name, avatar (null as empty) and
                // shown nickname as type 7.
                msgData.put("PassportID", friend.getFriendPassportID());
                msgData.put("PassportName", friend.getFriendPassportName());
                msgData.put("Avatar", friend.getAvatar() == null ? "" : friend.getAvatar());
                msgData.put("cardNickName", friend.getShowNickName());
                sendMessage(7, msgData);
            } else if (requestCode == REQUEST_RED_PACKET) {
                JSONObject msgData = new JSONObject();
                // The created packet's id comes back as "getData"; the other fields are passed
                // through as strings and sent as type 9.
                msgData.put("RedBagID", data.getStringExtra("getData"));
                msgData.put("BagMsg", data.getStringExtra("BagMsg"));
                msgData.put("BagTotal", data.getStringExtra("BagTotal"));
                msgData.put("MoneyTotal", data.getStringExtra("MoneyTotal"));
                msgData.put("BagType", data.getStringExtra("BagType"));
                sendMessage(9, msgData);
            } else if (requestCode == REQUEST_GROUP_PEOPLE) {
                chatInputView.setInputText(data.getStringExtra("groupPeopleName"));
            } else if (requestCode == REQUEST_GROUP_SETTINGS && data.hasExtra("name")) {
                // A rename made in group settings comes back as "name" and replaces the title;
                // results without it leave the title as it was.
                toName = data.getStringExtra("name");
                setToolbarTitle(toName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * While this chat is in front, ChatService stores its new messages as read.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The id is the friend or group id followed by deviceBlockChainAddress; a friend's int id
        // is widened to long, so its digits are unchanged.
        MarketApplication.instance().setChatId((chatType == 1 ? groupId : toPid) + deviceBlockChainAddress);
    }

    @Override
    protected void onPause() {
        // Cleared before super so no message is treated as belonging to an open chat once this one
        // leaves the front.
        MarketApplication.instance().setChatId("");
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the input view does not handle the back press itself.
        if (!chatInputView.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and playback released. The broadcast then lets the
        // conversation list recount, since this chat marked messages read.
        unregisterReceiver(receiver);
        MediaManager.release();
        sendBroadcast(new Intent("refresh_conversation_list"));
        super.onDestroy();
    }
}
