package com.lanlenex.cnamecard.service;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.LoginActivity;
import com.lanlenex.cnamecard.chat.ChatMainActivity;
import com.lanlenex.cnamecard.chat.conversation.model.BusinessCardModel;
import com.lanlenex.cnamecard.chat.conversation.model.ConversationModel;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;
import com.lanlenex.cnamecard.chat.conversation.model.LastMessagesModel;
import com.lanlenex.cnamecard.chat.conversation.model.LocationAddressModel;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.chat.conversation.model.RedPacketModel;
import com.lanlenex.cnamecard.dbmanger.DbUtils;
import com.lanlenex.cnamecard.utils.AesUtils;
import com.lanlenex.cnamecard.utils.AppManager;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.DateUtils;
import com.lanlenex.cnamecard.utils.DownloadFileUtils;
import com.lanlenex.cnamecard.utils.MusicPlayerUtil;
import com.lanlenex.cnamecard.utils.NotificationUtil;
import com.lanlenex.cnamecard.utils.RSASignatureUtils;
import com.lanlenex.cnamecard.utils.RSAUtils;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.lanlenex.cnamecard.utils.WsConfig;
import com.lanlenex.cnamecard.websocket.WebSocketClient;
import com.lanlenex.cnamecard.websocket.WsStatus;
import com.mf.MarketApplication;
import com.mf.data.SharedH5Data;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.LanguageUtil;
import com.mf.utils.Logger;
import com.mf.utils.NetUtil;
import com.mf.utils.PreferenceUtils;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import io.rong.callkit.RongCallAction;
import io.rong.callkit.SingleCallActivity;
import io.rong.calllib.RongCallCommon;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 功能：聊天服务
 */
public class ChatService extends Service {

    private static final String TAG = ChatService.class.getName();

    /**
     * Current socket, replaced by initWebSocket and by every run of mReconnectTask; sendMsg,
     * handleMsg and the timeout task all use whichever socket is current, and onDestroy sets it to
     * null, which also stops reconnectWebSocket from scheduling further attempts.
     */
    private WebSocket mWebSocket;
    /**
     * Passed to setFrameQueueSize, which limits how many outgoing frames the socket library keeps
     * queued for sending.
     */
    private static final int FRAME_QUEUE_SIZE = 5;
    /**
     * Connect timeout in milliseconds (30 s) handed to createSocket by both initWebSocket and
     * mReconnectTask.
     */
    private static final int CONNECT_TIMEOUT = 30000;
    // 重连次数
    private int reconnectCount = 0;

    private int reconnectRtcCount = 0;
    // 重连间隔
    private long minInterval = 3000;
    /**
     * Upper bound for the reconnect delay; with the formula in reconnectWebSocket, 3000 * (count -
     * 2) first reaches 60000 at attempt 22, and every later attempt is held at 60 s.
     */
    private long maxInterval = 60000;
    // 心跳间隔
    private long pingInterval = 10000;
    // 当前WebSock状态
    private WsStatus mStatus;

    /**
     * Session values read once in onCreate; they build the socket URL and the sendMessage query
     * string, and the pair pid plus deviceBlockChainAddress is how every handler tells the local
     * user's own messages from other people's.
     */
    private String pkey;
    private int pid;
    private String pname;
    private String cookie;
    private String deviceBlockChainAddress;
    private int deviceId;
    /**
     * Server RSA public key used to encrypt outgoing MsgData in handleSendMsg and to verify
     * incoming signatures in onTextMessage; it is empty when the preference has not been saved.
     */
    private String serverPublicKey;

    /**
     * Created while the service is constructed, so it posts to the main thread; mReconnectTask
     * therefore runs there even when reconnectWebSocket was called from a socket library thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Raw outgoing command texts waiting to be confirmed; sendMsg adds them, handleMsg and
     * onDestroy clear them, and reSendMsg copies them under the list's own lock before resending.
     */
    private List<String> mUnSendMsgList = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Delay in milliseconds (20 s) after the most recent send before mSendTimeOutTask drops the
     * connection.
     */
    private long mSendTimeOutInterval = 20000;

    /**
     * Separate main-thread handler for the send timeout, so removeCallbacks on it never touches
     * pending reconnect tasks on mHandler.
     */
    private Handler mSendHandler = new Handler();

    /**
     * Set after the first CONNECTIVITY_ACTION delivered since registration, which is ignored;
     * onDestroy resets it so a recreated service skips the first broadcast again.
     */
    private boolean firstNetworkBroadcastSkipped;

    @Override
    public void onCreate() {
        super.onCreate();
        // Applied first so that every getString in this service, including the texts stored by the
        // handlers, uses the chosen language.
        setLanguage();
        // Missing preferences give empty strings or 0, and these values are passed unchanged into
        // the socket URL and outgoing commands.
        pkey = PreferenceUtils.getPrefString(this, ConfigUtil.POWERKEY_CHAT, "");
        pid = PreferenceUtils.getPrefInt(this, ConfigUtil.PASSPORTID_CHAT, 0);
        pname = PreferenceUtils.getPrefString(this, ConfigUtil.PASSPORTNAME_CHAT, "");
        cookie = PreferenceUtils.getPrefString(this, "cookie_im", "");
        deviceBlockChainAddress = PreferenceUtils.getPrefString(this, ConfigUtil.DEVICEBLOCKCHAIN, "");
        deviceId = PreferenceUtils.getPrefInt(this, ConfigUtil.DEVICEID, 0);
        serverPublicKey = PreferenceUtils.getPrefString(this, "systemPublicKey", "");
        Logger.d(TAG, "开启聊天服务:onCreate");
        // Only the first connection goes through this thread; later attempts are built by
        // mReconnectTask on mHandler.
        new ConnectWebSocketThread().start();
        //监听网络变化，网络恢复时重连websocket
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Besides the system connectivity action, the receiver listens to app-internal actions:
        // outgoing message texts, language switches and call-end reports from the call screen.
        filter.addAction("send_im_msg");
        filter.addAction(ConfigUtil.SWITCH_LANGUAGE);
        filter.addAction("recevice_rongyun_msg");
        // RECEIVER_NOT_EXPORTED exists from API 33, so older versions use the two-argument form;
        // with the flag, broadcasts from other apps do not reach this receiver while system
        // broadcasts still do.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started, and all its work is triggered by
        // the socket and by broadcasts.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses the default restart behaviour of Service; all setup happens in onCreate, so
        // repeated start requests do nothing more.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The action checks are independent ifs rather than else-ifs, but each intent carries one
     * action, so at most one branch runs per broadcast.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // The first connectivity broadcast after registering reports the current state
                // rather than a change, so it is skipped instead of triggering refreshes and a
                // reconnect.
                if (!firstNetworkBroadcastSkipped) {
                    firstNetworkBroadcastSkipped = true;
                    return;
                }
                Logger.e(TAG, "网络变化");
                // Sent on every change after the first, for losses as well as recoveries, so the
                // UI can re-check and show or hide its network warning.
                sendBroadcast(new Intent("show_network_error_tip"));
                // On recovery the UI is told to refresh group data and fetch offline messages
                // before reconnecting; reconnectWebSocket itself does nothing while the socket is
                // null or still marked connected.
                if (NetUtil.isNetworkConnected()) {
                    Logger.e(TAG, "网络恢复，开始重新连接");
                    Logger.d(TAG, "离线消息(网络恢复，开始重新连接)");
                    sendBroadcast(new Intent("refresh_group_info"));
                    sendBroadcast(new Intent("offline_msg"));
                    reconnectWebSocket();
                }
            }

            if ("send_im_msg".equals(intent.getAction())) {
                // The extra is a full JSON command; a missing extra makes the JSONObject
                // constructor in sendMsg throw, and that exception is caught and printed there.
                String msg = intent.getStringExtra("msg");
                sendMsg(msg);
            }

            if (ConfigUtil.SWITCH_LANGUAGE.equals(intent.getAction())) {
                setLanguage();
            }

            if ("recevice_rongyun_msg".equals(intent.getAction())) {
                // Both values are enums sent as serializable extras; targetId is the peer's
                // passport name and call_time is passed on as the end time of the call.
                RongCallCommon.CallDisconnectedReason callDisconnectedReason = (RongCallCommon.CallDisconnectedReason) intent.getSerializableExtra("rongyun_reason");
                RongCallCommon.CallMediaType media_type = (RongCallCommon.CallMediaType) intent.getSerializableExtra("media_type");
                String targetId = intent.getStringExtra("targetId");
                String call_time = intent.getStringExtra("call_time");
                // Stays -1 when the lookup by passport name throws, and that -1 is then sent as
                // the peer's passport ID.
                int toPid = -1;
                try {
                    toPid = DbUtils.findPidByPname(targetId, deviceBlockChainAddress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only CANCEL, REJECT and HANGUP send a call record to the peer, with operation
                // codes 0, 1 and 2; the media type picks "18" for audio and "8" for anything else,
                // including a missing type, so an audio hangup sends ("18", 2, call_time).
                switch (callDisconnectedReason) {
                    case CANCEL:
                        String selfCancelledText = getString(R.string.rc_voip_mo_cancel);
                        sendOperationTypeMsg(toPid, targetId, media_type == RongCallCommon.CallMediaType.AUDIO ? "18" : "8", 0, call_time);
                        break;
                    case REJECT:
                        String selfRejectedText = getString(R.string.rc_voip_mo_reject);
                        sendOperationTypeMsg(toPid, targetId, media_type == RongCallCommon.CallMediaType.AUDIO ? "18" : "8", 1, call_time);
                        break;
                    // For these reasons a localized text is looked up but no record is sent to the
                    // peer.
                    case NO_RESPONSE:
                    case BUSY_LINE:
                        String noResponseText = getString(R.string.rc_voip_mo_no_response);
                        break;
                    case REMOTE_BUSY_LINE:
                        String remoteBusyText = getString(R.string.rc_voip_mt_busy);
                        break;
                    case REMOTE_CANCEL:
                        String remoteCancelledText = getString(R.string.rc_voip_mt_cancel);
                        break;
                    case REMOTE_REJECT:
                        String remoteRejectedText = getString(R.string.rc_voip_mt_reject);
                        break;
                    case REMOTE_NO_RESPONSE:
                        String remoteNoResponseText = getString(R.string.rc_voip_mt_no_response);
                        break;
                    case HANGUP:
                        sendOperationTypeMsg(toPid, targetId, media_type == RongCallCommon.CallMediaType.AUDIO ? "18" : "8", 2, call_time);
                        break;
                    case INIT_VIDEO_ERROR:
                        String videoErrorText = getString(R.string.rc_voip_call_terminalted);
                        break;
                    case OTHER_DEVICE_HAD_ACCEPTED:
                        String otherDeviceAcceptedText = getString(R.string.rc_voip_call_other);
                        break;
                }
            }

        }
    };

    /**
     * 发送信息
     *
     * @param text
     */
    private void sendMsg(String text) {
        // Three routes by shape: a top-level MsgType of 13 is sent unchanged, 12 is wrapped in a
        // form-style query string, and every other command is encrypted and signed by
        // handleSendMsg; each route needs a connected socket or shows the not_send_msg toast.
        try {
            JSONObject cmdJson = new JSONObject(text);
            try {
                // Only commands with MsgBody.MsgData.uuid are kept for resending and arm the
                // timeout; a missing path throws a JSONException that is caught here, so such
                // commands are still sent but never retried.
                String uuid = cmdJson.getJSONObject("MsgBody").getJSONObject("MsgData").getString("uuid");
                synchronized (mUnSendMsgList) {
                    // Skips adding when StringUtils.ifInclude reports the uuid among the kept
                    // texts, so resending through reSendMsg, which calls back into this method,
                    // does not add the same command twice.
                    if (!StringUtils.ifInclude(mUnSendMsgList, uuid)) {
                        mUnSendMsgList.add(text);
                    }
                }
                // Removing before posting keeps one pending timeout, so the 20 s deadline always
                // counts from the most recent tracked send.
                mSendHandler.removeCallbacks(mSendTimeOutTask);
                mSendHandler.postDelayed(mSendTimeOutTask, mSendTimeOutInterval);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (cmdJson.has("MsgType")) {
                if (cmdJson.getInt("MsgType") == 13) {
                    String msgBodyJson = cmdJson.getString("MsgBody");
                    // When there is no socket or the status is not CONNECT_SUCCESS the text is not
                    // sent, but a command kept above stays in mUnSendMsgList and is resent after
                    // the next onConnected.
                    if (mWebSocket != null) {
                        if (mStatus == WsStatus.CONNECT_SUCCESS) {
                            mWebSocket.sendText(text);
                        } else {
                            CommonUtils.toastMsg(this, R.string.not_send_msg);
                        }
                    } else {
                        CommonUtils.toastMsg(this, R.string.not_send_msg);
                    }
                    return;
                }

                if (cmdJson.getInt("MsgType") == 12) {
                    if (mWebSocket != null) {
                        if (mStatus == WsStatus.CONNECT_SUCCESS) {
                            // The JSON text is placed as MsgBody in a query string with the
                            // session values and fixed device fields (DeviceValue 5, DeviceName
                            // Android, LangID 0), so the server receives
                            // cmd=sendMessage&action=/api/messageProcessCenter&MsgBody=<json>&pid=...
                            // instead of bare JSON.
                            text = String.format("cmd=sendMessage&action=/api/messageProcessCenter&MsgBody=%s&pid=%s&pname=%s&pkey=%s" +
                                            "&DeviceValue=%s&DeviceName=%s&LangID=%s&DeviceBlockChainAddress=%s&HardwareDeviceID=%s",
                                    text, pid, pname, pkey, 5, "Android", 0, deviceBlockChainAddress, deviceId);
                            mWebSocket.sendText(text);
                        } else {
                            CommonUtils.toastMsg(this, R.string.not_send_msg);
                        }
                    } else {
                        CommonUtils.toastMsg(this, R.string.not_send_msg);
                    }

                    return;
                }
            }

            // Commands without a top-level MsgType of 12 or 13 must have MsgBody.MsgType; if it is
            // missing the getInt throws and the outer catch drops the command after it was already
            // kept for resending.
            JSONObject msgBodyJson = cmdJson.getJSONObject("MsgBody");
            int type = msgBodyJson.getInt("MsgType");
            // Types 8 and 18 are the video and voice call records that handleMsg dispatches to
            // handleVideo and handleVoice; they are encrypted like any other message and returned
            // early.
            if (type == 8 || type == 18) {
                if (mWebSocket != null) {
                    if (mStatus == WsStatus.CONNECT_SUCCESS) {
                        mWebSocket.sendText(handleSendMsg(text));
                    } else {
                        CommonUtils.toastMsg(this, R.string.not_send_msg);
                    }
                } else {
                    CommonUtils.toastMsg(this, R.string.not_send_msg);
                }
                return;
            }
            // Group commands (ReceiveTargetType "1") and all other targets follow the same
            // encrypted path.
            if ("1".equals(msgBodyJson.getString("ReceiveTargetType"))) {
                if (mWebSocket != null) {
                    if (mStatus == WsStatus.CONNECT_SUCCESS) {
                        mWebSocket.sendText(handleSendMsg(text));
                    } else {
                        CommonUtils.toastMsg(this, R.string.not_send_msg);
                    }
                } else {
                    CommonUtils.toastMsg(this, R.string.not_send_msg);
                }
            } else {
                if (mWebSocket != null) {
                    if (mStatus == WsStatus.CONNECT_SUCCESS) {
                        mWebSocket.sendText(handleSendMsg(text));
                    } else {
                        CommonUtils.toastMsg(this, R.string.not_send_msg);
                    }
                } else {
                    CommonUtils.toastMsg(this, R.string.not_send_msg);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Encrypts only MsgBody.MsgData with the server public key, signs that ciphertext with the
     * user's private key, writes the ciphertext and the signature back into MsgBody, then
     * serializes and URL-encodes the whole command.
     */
    private String handleSendMsg(String text) throws Exception {
        JSONObject cmdJson = new JSONObject(text);
        JSONObject msgBodyJson = cmdJson.getJSONObject("MsgBody");
        String msgData = msgBodyJson.getJSONObject("MsgData").toString();
        msgData = RSAUtils.encryptText(serverPublicKey, msgData);
        // The signature covers the encrypted string, not the plain JSON, so the receiver can
        // verify it before decrypting; a missing private-key preference passes an empty key to the
        // signer.
        String sign = RSASignatureUtils.signMD5(msgData, PreferenceUtils.getPrefString(this, "userPrivateKey", ""));
        msgBodyJson.put("sign", sign);
        // Replaces the MsgData object with the ciphertext string; the outer fields such as MsgType
        // and ReceiveTargetType stay readable.
        msgBodyJson.put("MsgData", msgData);
        String msgBody = cmdJson.toString();
        // Android's org.json writes "/" as "\/", so the escapes are undone before encoding;
        // URLEncoder then turns spaces into "+" and non-ASCII text into UTF-8 percent escapes.
        msgBody = URLEncoder.encode(msgBody.replace("\\/", "/"), "UTF-8");
        Logger.d(TAG, "发送的信息：" + msgBody);
        return msgBody;
    }



    /**
     * 初始化连接WebSock
     */
    private void initWebSocket() {
        // Creates and configures the socket, then starts connecting without blocking; the outcome
        // arrives later on the listener's onConnected or onConnectError.
        try {
            Logger.d(TAG, "cookie:" + (TextUtils.isEmpty(cookie) ? "empty" : "set"));
            // The URL comes from WsConfig.getWebSocket with the session key, passport ID and name,
            // so the session values read in onCreate must be present before this runs.
            mWebSocket = new WebSocketFactory()
                    .createSocket(new URI(WsConfig.getWebSocket(pkey, pid, pname)), CONNECT_TIMEOUT);
            // The saved IM cookie goes out as a request header on the handshake; an empty cookie
            // is still sent.
            mWebSocket.addHeader("cookie", cookie);
            mWebSocket.addHeader("AppName", "Android");
            mWebSocket.addHeader("DeviceName", "Android");
            // With a 10 s ping interval the library sends pings on its own, separate from the
            // application heartbeat answered in onTextMessage.
            mWebSocket.setPingInterval(pingInterval);
            mWebSocket.setFrameQueueSize(FRAME_QUEUE_SIZE);
            // With false, the library treats a server close without a close frame as an error
            // instead of a normal close.
            mWebSocket.setMissingCloseFrameAllowed(false);
            // A new listener instance is attached to every new socket, so callbacks are tied to
            // the socket that produced them.
            mWebSocket.addListener(new WebSocketListener());
            mWebSocket.connectAsynchronously();
            // CONNECTING is set after the asynchronous connect starts; reconnectWebSocket and
            // sendMsg compare against CONNECT_SUCCESS, so any other status blocks sending and
            // allows retries.
            setStatus(WsStatus.CONNECTING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重连WebSock
     */
    private void reconnectWebSocket() {
        // With no network the attempt counter is reset and nothing is scheduled, so the next
        // attempt, started by the connectivity receiver when the network returns, begins with no
        // delay.
        if (!NetUtil.isNetworkConnected()) {
            reconnectCount = 0;
            Logger.e(TAG, "重连失败网络不可用");
            return;
        }
        // Needs an existing socket that is not connected; before the first initWebSocket and after
        // onDestroy the socket is null, so nothing is scheduled.
        if (mWebSocket != null && getStatus() != WsStatus.CONNECT_SUCCESS) {
            reconnectCount++;
            setStatus(WsStatus.CONNECTING);
            long reconnectTime = 0;
            // Delay by attempt count: attempts 1 to 3 retry at once, attempt 4 waits 3000 ms,
            // attempt 5 waits 9000 ms, attempt 10 waits 24000 ms, and from attempt 22 on the delay
            // is capped at 60000 ms.
            if (reconnectCount > 3) {
                reconnectTime = minInterval * (reconnectCount - 2);
                if (reconnectTime > maxInterval) {
                    reconnectTime = maxInterval;
                }
            }
            Logger.e(TAG, "开始第" + reconnectCount + "次重新连接，重连间隔" + reconnectTime);
            // Posted to the main-thread handler; the delay applies from this call, and
            // cancelReconnect removes any attempt still waiting.
            mHandler.postDelayed(mReconnectTask, reconnectTime);
        }
    }

    /**
     * 取消重连
     */
    private void cancelReconnect() {
        // Called after a successful connection and in onDestroy; resetting the count means a later
        // outage again starts with immediate retries.
        reconnectCount = 0;
        mHandler.removeCallbacks(mReconnectTask);
    }

    /**
     * 重连任务
     */
    private Runnable mReconnectTask = new Runnable() {
        // Rebuilds the socket exactly as initWebSocket does but leaves the status alone, since
        // reconnectWebSocket has already set CONNECTING before posting this task.
        @Override
        public void run() {
            Logger.d(TAG, "cookie:" + (TextUtils.isEmpty(cookie) ? "empty" : "set"));
            try {
                // The new socket replaces mWebSocket before it connects, so sendMsg and the
                // timeout task act on the new socket from this point.
                mWebSocket = new WebSocketFactory()
                        .createSocket(new URI(WsConfig.getWebSocket(pkey, pid, pname)), CONNECT_TIMEOUT);
                mWebSocket.addHeader("cookie", cookie);
                mWebSocket.addHeader("AppName", "Android");
                mWebSocket.addHeader("DeviceName", "Android");
                mWebSocket.setPingInterval(pingInterval);
                mWebSocket.setFrameQueueSize(FRAME_QUEUE_SIZE);
                mWebSocket.setMissingCloseFrameAllowed(false);
                mWebSocket.addListener(new WebSocketListener());
                mWebSocket.connectAsynchronously();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 设置WebSock状态
     */
    private void setStatus(WsStatus status) {
        // Written from socket library callbacks and from reconnectWebSocket, and read by sendMsg,
        // reconnectWebSocket and the send timeout; it starts out null until initWebSocket sets
        // CONNECTING.
        this.mStatus = status;
    }

    /**
     * 获取当前WebSock状态
     *
     * @return
     */
    private WsStatus getStatus() {
        return mStatus;
    }


    /**
     * One-shot thread that runs initWebSocket once from onCreate.
     */
    class ConnectWebSocketThread extends Thread {

        @Override
        public void run() {
            super.run();
            initWebSocket();
        }
    }

    /**
     * Receives the socket library's callbacks for one socket; they run on library threads, not on
     * the main thread.
     */
    class WebSocketListener extends WebSocketAdapter {

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            // Logs whether the app is in the foreground together with the raw frame.
            Logger.d(TAG, "接收WebSock消息:" + isAppOnFreground() + text);
            try {
                JSONObject jsonObject = new JSONObject(text);
                if (jsonObject.has("cmd")) {
                    // The heartbeat is answered with {"cmd":0,"msgBody":"pong"} on the current
                    // socket and processing stops; a failed send is only printed.
                    if (jsonObject.getInt("cmd") == 0) {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("cmd", 0);
                            obj.put("msgBody", "pong");
                            mWebSocket.sendText(obj.toString());
                            Logger.d(TAG, "发送心跳");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
                // A frame without "code" throws here, and the catch at the end drops it.
                String code = jsonObject.getString("code");
                if ("2001".equals(code)) {
                    // The message arrives as a JSON string inside "data", so it is parsed a second
                    // time.
                    String data = jsonObject.getString("data");
                    JSONObject msgJson = new JSONObject(data);
                    String content;
                    int msgType = msgJson.getInt("msgType");
                    // Type 34 is only logged; serverPublicKey keeps the value read in onCreate.
                    if (msgType == 34) {
                        Logger.d(TAG, "获取到服务器公钥:" + msgJson.getString("msgData"));
                    } else if (msgType == 13) {       // 撤回消息不做验签解密
                        handleMsg(data);
                        sendBroadcast(new Intent("receive_im_msg").putExtra("msg", msgJson.toString()));
                    } else if (msgType == 12) {
                        handleMsg(data);
                        sendBroadcast(new Intent("receive_im_msg").putExtra("msg", msgJson.toString()));
                    } else if (msgType != 36) {
                        String sign = msgJson.getString("sign");
                        boolean isPass;
                        // The signature is checked over msgBody when present, otherwise over
                        // msgData, the field that holds the ciphertext; a failed check only logs
                        // false and the message is discarded.
                        if (msgJson.has("msgBody")) {
                            isPass = RSASignatureUtils.doCheckMD5(msgJson.getString("msgBody"), sign, serverPublicKey);
                        } else {
                            isPass = RSASignatureUtils.doCheckMD5(msgJson.getString("msgData"), sign, serverPublicKey);
                        }
                        Logger.d(TAG, "验证签名结果:" + isPass);
                        if (isPass) {
                            // Types 19, 20, 24 and 39 carry their ciphertext in msgData and the
                            // others in msgBody; decryptByPrivateKey returns an empty string when
                            // no private key is saved.
                            if (msgType == 19 || msgType == 20 || msgType == 24 || msgType == 39) {
                                content = decryptByPrivateKey(msgJson.getString("msgData"));
                                msgJson.put("msgData", content);
                            } else if (msgType == 38) {
                                // Type 38 is decrypted only to read its uuid, which is broadcast
                                // as receive_low_level_msg; it is neither stored nor forwarded as
                                // a chat message.
                                content = decryptByPrivateKey(msgJson.getString("msgData"));
                                String uuid = new JSONObject(content).getString("uuid");
                                Logger.d(TAG, "普通用户解密内容:" + content);
                                sendBroadcast(new Intent("receive_low_level_msg").putExtra("uuid", uuid));
                                return;
                            } else {
                                content = decryptByPrivateKey(msgJson.getString("msgBody"));
                                msgJson.put("msgBody", content);
                            }
                            Logger.d(TAG, "解密内容:" + content);
                            // handleMsg stores the decrypted message first, then the UI receives
                            // the same decrypted JSON through receive_im_msg.
                            handleMsg(msgJson.toString());
                            sendBroadcast(new Intent("receive_im_msg").putExtra("msg", msgJson.toString()));
                        }
                    }
                } else if (ConfigUtil.AGAINLOGINCODE.equals(code)) {
                    // stopSelf only schedules onDestroy on the main thread, so the rest of this
                    // branch still runs: the session is cleared, the login screen opens with the
                    // LOSTLOGIN flag, and all other activities are finished.
                    stopSelf();
                    clearPreferenceData();
                    Intent intent = new Intent(ChatService.this, LoginActivity.class);
                    // A Service context has no task of its own, so NEW_TASK is required to start
                    // an activity from here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(ConfigUtil.LOSTLOGIN, true);
                    startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            Logger.d(TAG, "WebSock连接成功");
            // Marks the socket usable, stops any pending retry and resets the counter, then
            // resends kept commands on a background thread so this callback returns at once.
            setStatus(WsStatus.CONNECT_SUCCESS);
            cancelReconnect();
            reSendMsg();
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            Logger.e(TAG, "WebSock连接错误:" + exception.getMessage());
            setStatus(WsStatus.CONNECT_ERROR);
            reconnectWebSocket();
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            Logger.e(TAG, "WebSock断开连接:" + closedByServer);
            setStatus(WsStatus.CONNECT_DISCONNECT);
            if (closedByServer) {
                reconnectWebSocket();
            } else {
                if (!TextUtils.isEmpty(PreferenceUtils.getPrefString(ChatService.this, "cookie_im", ""))) {
                    Logger.e(TAG, "WebSock正在重连");
                    reconnectWebSocket();
                }
            }
        }

        @Override
        public void onPingFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
            super.onPingFrame(websocket, frame);
            Logger.e(TAG, "WebSockonPingFrame");
        }
    }

    /**
     * Takes one message JSON, fills a MessagesModel and a ConversationModel from it, dispatches on
     * msgType to the matching handler, sends refresh broadcasts, and finally sends a receipt for
     * the message ID back to the server.
     */
    private void handleMsg(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            // Overwrites both keys with this device's values before they are read, so
            // hardWareDeviceId and fromDeviceBlockChain below read back the local device's ID and
            // address, and the own-message checks in the handlers then depend on the passport IDs.
            obj.put("hardWareDeviceID", deviceId);
            obj.put("deviceBlockChainAddress", deviceBlockChainAddress);
            MessagesModel lastMessage = new MessagesModel();
            if (obj.has("msgBody")) {
                // Kept as the raw body string; the per-type code below reads structured fields
                // from it separately.
                lastMessage.setMsgBody(obj.getString("msgBody"));
            }
            int type = -1;
            try {
                // When msgType is not at the top level it is read from the nested "data" object; a
                // nested type 1 means the login has failed, so the session is cleared and the user
                // is sent to the login screen.
                type = obj.getInt("msgType");
            } catch (Exception e) {
                JSONObject objData = new JSONObject(obj.getString("data"));
                type = objData.getInt("msgType");
                if (type == 1) {
                    CommonUtils.toastMsg(ChatService.this, R.string.login_failure);
                    clearPreferenceData();
                    stopSelf();
                    Intent intent = new Intent(ChatService.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                    return;
                }
            }

            ConversationModel conversationModel = new ConversationModel();
            int friendPid = 0;
            int isSecretMode = 0;
            int isModifyGroupName = 0;
            String fromCategoryName = "";

            if (obj.has("fromPassportID")) {
                friendPid = obj.getInt("fromPassportID");
            }
            int hardWareDeviceId;
            if (obj.has("hardWareDeviceID")) {
                hardWareDeviceId = obj.getInt("hardWareDeviceID");
            } else if (obj.has("hardwareDeviceID")) {
                hardWareDeviceId = obj.getInt("hardwareDeviceID");
            } else {
                hardWareDeviceId = 0;
            }

            if (obj.has("isSecretMode")) {
                isSecretMode = obj.getInt("isSecretMode");
                conversationModel.setIsSecretMode(isSecretMode);
            }

            if (obj.has("isModifyGroupName")) {
                isModifyGroupName = obj.getInt("isModifyGroupName");
                conversationModel.setIsModifyGroupName(isModifyGroupName);
            }

            if (obj.has("categoryName")) {
                fromCategoryName = obj.getString("categoryName");
                conversationModel.setFromCategoryName(fromCategoryName);
            }

            String fromDeviceBlockChain = obj.getString("deviceBlockChainAddress");

            conversationModel.setMsgType(type);

            // For every type except friend messages, a msgID that does not start with "p2p_" is
            // saved as the newest message ID for this device, updating the existing
            // LastMessagesModel row or creating one.
            if (type != 12) {
                if (obj.has("msgID") && !obj.getString("msgID").startsWith("p2p_")) {
                    LastMessagesModel lastMessages = DbUtils.getLastMessages(hardWareDeviceId, fromDeviceBlockChain);
                    if (lastMessages != null) {
                        lastMessages.setAutoID(obj.getString("msgID"));
                    } else {
                        lastMessages = new LastMessagesModel();
                        lastMessages.setAutoID(obj.getString("msgID"));
                        lastMessages.setHardwareDeviceID(hardWareDeviceId);
                        lastMessages.setDeviceBlockChainAddress(fromDeviceBlockChain);
                    }
                    XUtilsDBManager.getInstance().getDbManager().saveOrUpdate(lastMessages);
                }
            }
            // Recall, friend and types 19, 20 and 24 skip building the message record; all other
            // types require fromPassportID, msgID, toPassportID, receiveTargetType, the two head
            // URLs and both passport names, and a missing key throws to the outer catch.
            if (type != 13 && type != 12 && type != 19 && type != 20 && type != 24) {
                int fromPid = obj.getInt("fromPassportID");
                conversationModel.setHardwareDeviceID(hardWareDeviceId);
                conversationModel.setDeviceBlockChainAddress(fromDeviceBlockChain);
                conversationModel.setIsOtherDeviceRead(0);
                String msgId = obj.getString("msgID");
                int toPid = obj.getInt("toPassportID");
                int receiveTargetType = obj.getInt("receiveTargetType");
                String fromHeadUrl = obj.getString("fromHeadUrl");
                String toHeadUrl = obj.getString("toHeadUrl");
                String fromPname = obj.getString("fromPassportName");

                String fromNickName = obj.has("fromNickName") ? obj.getString("fromNickName") : "";

                String toNickName = obj.has("toNickName") ? obj.getString("toNickName") : "";

                String toPname = obj.getString("toPassportName");
                JSONObject msgBodyObj = null;
                // A body that is not a JSON object leaves msgBodyObj null; the branches below
                // catch the resulting exception, so MsgBodyA is left unset and uuid stays empty.
                try {
                    msgBodyObj = new JSONObject(obj.getString("msgBody"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String uuid = "";
                // Images store the image URL as MsgBodyA and fall back to a plain msgBody field
                // when imageUrl or uuid is missing.
                if (type == 2) {
                    try {
                        lastMessage.setMsgBodyA(msgBodyObj.getString("imageUrl"));
                        lastMessage.setMsgResourceUUID(msgBodyObj.getString("uuid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        try {
                            lastMessage.setMsgBodyA(msgBodyObj.getString("msgBody"));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (msgBodyObj.has("msgData")) {
                            String msgData = msgBodyObj.getString("msgData");
                            // Friend-accepted notices (type 33) show the fixed already_friend text
                            // instead of the server's msgData.
                            if (type == 33) {
                                lastMessage.setMsgBodyA(getString(R.string.already_friend));
                            } else {
                                lastMessage.setMsgBodyA(msgData);
                            }
                        } else if (msgBodyObj.has("BagMsg")) {
                            lastMessage.setMsgBodyA(msgBodyObj.getString("BagMsg"));
                        }

                        // A body without a uuid gets a random one, so messages of these types
                        // always carry a resource UUID when their body parses.
                        uuid = msgBodyObj.has("uuid") ? msgBodyObj.getString("uuid") : UUID.randomUUID().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                lastMessage.setAutoID(msgId);
                lastMessage.setFromPassportID(fromPid);
                // The send time is the local receive time from DateUtils.getTime, not a server
                // time.
                lastMessage.setSendTime(DateUtils.getTime());
                lastMessage.setToPassportID(toPid);
                lastMessage.setReceiveTargetType(receiveTargetType);
                lastMessage.setFromHeadUrl(fromHeadUrl);
                lastMessage.setFromPassportName(fromPname);
                lastMessage.setFromNickName(fromNickName);
                lastMessage.setFromCategoryName(fromCategoryName);
                lastMessage.setToNickName(toNickName);
                lastMessage.setToAvatarURL(toHeadUrl);
                lastMessage.setToPassportName(toPname);
                lastMessage.setMsgType(type);
                lastMessage.setIsReCall(0);
                lastMessage.setIsOtherDeviceRead(0);
                lastMessage.setSendStatus(0);
                lastMessage.setMsgResourceUUID(uuid);
                lastMessage.setHardwareDeviceID(hardWareDeviceId);
                lastMessage.setDeviceBlockChainAddress(fromDeviceBlockChain);

                // For groups (1) the message is read when the open chat ID equals the group ID
                // joined to the device address, for example toPid 88 with address "abc" gives
                // "88abc"; for friends (0) the sender's ID is joined instead.
                if (lastMessage.getReceiveTargetType() == 1) {
                    if ((lastMessage.getToPassportID() + "" + lastMessage.getDeviceBlockChainAddress()).equals(MarketApplication.instance().getChatId())) {
                        lastMessage.setIsRead(1);
                        conversationModel.setIsRead(1);
                    } else {
                        lastMessage.setIsRead(0);
                        conversationModel.setIsRead(0);
                    }
                    conversationModel.setFriendPassportID(fromPid);
                    conversationModel.setGroupID(toPid);
                } else if (lastMessage.getReceiveTargetType() == 0) {
                    if ((lastMessage.getFromPassportID() + "" + lastMessage.getDeviceBlockChainAddress()).equals(MarketApplication.instance().getChatId())) {
                        lastMessage.setIsRead(1);
                        conversationModel.setIsRead(1);
                    } else {
                        lastMessage.setIsRead(0);
                        conversationModel.setIsRead(0);
                    }
                    // In a friend chat the conversation belongs to the other person, so for the
                    // local user's own messages the recipient becomes the friend.
                    if (fromPid == pid && fromDeviceBlockChain.equals(deviceBlockChainAddress)) {
                        conversationModel.setFriendPassportID(toPid);
                    } else {
                        conversationModel.setFriendPassportID(fromPid);
                    }
                }
                // Messages sent by the local user are always marked read, whatever the open-chat
                // check decided above.
                if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                    lastMessage.setIsRead(1);
                    conversationModel.setIsRead(1);
                }

            }

            try {
                // Any message that reaches dispatch empties the pending list and cancels the send
                // timeout, so incoming traffic is taken as confirmation of everything sent so far.
                mUnSendMsgList.clear();
                mSendHandler.removeCallbacks(mSendTimeOutTask);
                switch (type) {
                    case 1:        // 文本消息
                        handleText(lastMessage, conversationModel, obj.getString("msgBody"));
                        break;
                    case 2:         // 图片消息
                        handlePicture(lastMessage, conversationModel, obj.getString("msgBody"));
                        break;
                    case 3:         // 语音消息
                        // Voice bodies need voiceUrl and time; the local recording path is stored
                        // only on the sender's own copy, where it names a file on this device.
                        JSONObject objJson = new JSONObject(obj.getString("msgBody"));
                        String voiceUrl = objJson.getString("voiceUrl");
                        String localPath = objJson.has("localVoicePath") ? objJson.getString("localVoicePath") : "";
                        String talkTime = objJson.getString("time");
                        lastMessage.setTalkTime(talkTime);
                        lastMessage.setMsgBodyA(voiceUrl);
                        if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                            lastMessage.setLocalVoicePath(localPath);
                        }
                        handleAudio(lastMessage, conversationModel, obj.getString("msgBody"));
                        break;
                    case 5:       // 位置消息
                        // Lng and Lat arrive as strings and are parsed to doubles; a non-numeric
                        // value throws NumberFormatException, which only the outer catch handles,
                        // so the rest of this message is dropped.
                        JSONObject locationJson = new JSONObject(obj.getString("msgBody"));
                        String lng = locationJson.getString("Lng");
                        String lat = locationJson.getString("Lat");
                        String locationAddress = locationJson.getString("Address");
                        LocationAddressModel location = new LocationAddressModel();
                        location.setAddressName(locationAddress);
                        location.setLat(Double.parseDouble(lat));
                        location.setLng(Double.parseDouble(lng));
                        location.setLocationAddress(locationJson.getString("DetailAddress"));
                        location.setMsgID(lastMessage.getAutoID());
                        location.setDeviceBlockChainAddress(fromDeviceBlockChain);
                        lastMessage.setLocationAddress(location);
                        handleLocation(lastMessage, conversationModel, location, obj.getString("msgBody"));
                        break;
                    case 7:      // 名片消息
                        // The card's nickname is optional and defaults to empty; the card row is
                        // linked to the message by its msgID and address.
                        JSONObject businessJson = new JSONObject(obj.getString("msgBody"));
                        String cardPassportName = businessJson.getString("PassportName");
                        String cardNickName = businessJson.has("cardNickName") ? businessJson.getString("cardNickName") : "";
                        int cardPid = businessJson.getInt("PassportID");
                        String cardAvatar = businessJson.getString("Avatar");
                        BusinessCardModel businessCardModel = new BusinessCardModel();
                        businessCardModel.setCardPassportName(cardPassportName);
                        businessCardModel.setCardNickName(cardNickName);
                        businessCardModel.setCardPassportID(cardPid);
                        businessCardModel.setCardAvatar(cardAvatar);
                        businessCardModel.setMsgID(lastMessage.getAutoID());
                        businessCardModel.setDeviceBlockChainAddress(fromDeviceBlockChain);
                        lastMessage.setBusinessCard(businessCardModel);
                        handleBusinessCard(lastMessage, conversationModel, businessCardModel, obj.getString("msgBody"));
                        break;
                    case 8:          // 视频通话消息
                        handleVideo(lastMessage, conversationModel, obj.getString("msgBody"));
                        break;
                    case 9:               // 红包消息
                        // All red-packet fields are required strings; the row is saved by
                        // handleRedPacket after the message itself.
                        JSONObject redPacketJson = new JSONObject(obj.getString("msgBody"));
                        RedPacketModel redPacketModel = new RedPacketModel();
                        redPacketModel.setBagType(redPacketJson.getString("BagType"));
                        redPacketModel.setRedBagID(redPacketJson.getString("RedBagID"));
                        redPacketModel.setMoneyTotal(redPacketJson.getString("MoneyTotal"));
                        redPacketModel.setBagTotal(redPacketJson.getString("BagTotal"));
                        redPacketModel.setBagMsg(redPacketJson.getString("BagMsg"));
                        redPacketModel.setMsgID(lastMessage.getAutoID());
                        redPacketModel.setDeviceBlockChainAddress(fromDeviceBlockChain);
                        handleRedPacket(lastMessage, conversationModel, redPacketModel, obj.getString("msgBody"));
                        break;
                    case 12:             // 好友消息
                        // The newfriends broadcast is sent only when the friend message comes from
                        // another account or another device, not for the local user's own
                        // requests.
                        if (pid != obj.getInt("fromPassportID") || !deviceBlockChainAddress.equals(obj.getString("deviceBlockChainAddress"))) {
                            sendBroadcast(new Intent("newfriends"));
                        }
                        break;
                    case 13:              // 撤回消息
                        handleBackOut(obj);
                        break;
                    case 18:           // 语音通话消息
                        handleVoice(lastMessage, conversationModel, obj.getString("msgBody"));
                        break;
                    case 23:       // 阅后即焚文本
                        handleReadedOverText(lastMessage, conversationModel, obj.getString("msgBody"), obj.getInt("msgBurnType"));
                        break;
                    case 26:         // 创建群组
                        createGroup(lastMessage, conversationModel, obj.getString("msgBody"));
                        break;
                    // Group membership and setting changes share one handler that turns them into
                    // system notices and applies the change to the group tables.
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 35:
                    case 37:
                        handleUpdate(lastMessage, conversationModel, obj);
                        break;
                    case 33:
                        // The friend list is refreshed first, then the notice is stored like a
                        // text message, using the already_friend text set earlier.
                        sendBroadcast(new Intent("refresh_friend_list"));
                        handleText(lastMessage, conversationModel, obj.getString("msgBody"));
                        break;
                }

                // Sent after dispatch for every type, including types with no case above, so the
                // lists and the unread counter are reloaded.
                sendBroadcast(new Intent("refresh_conversation_list"));
                sendBroadcast(new Intent("MIANUNREADMESSAGE"));
                sendBroadcast(new Intent("refresh_conversation_list_collection"));

                // The receipt is {"Cmd":"2","MsgBody":{"MsgID":id,"MsgType":50}}; a recall
                // acknowledges autoID, other messages acknowledge msgID, and an ID that is not an
                // integer throws here so no receipt is sent.
                JSONObject msgBody = new JSONObject();
                if (type == 13) {        // 撤回
                    msgBody.put("MsgID", obj.getInt("autoID"));
                } else {
                    msgBody.put("MsgID", obj.getInt("msgID"));
                }
                msgBody.put("MsgType", 50);
                JSONObject cmd = new JSONObject();
                cmd.put("Cmd", "2");
                cmd.put("MsgBody", msgBody);
                Logger.d(TAG, "发送的回执：" + cmd.toString());
                mWebSocket.sendText(cmd.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                mUnSendMsgList.clear();
                mSendHandler.removeCallbacks(mSendTimeOutTask);
            } catch (DbException e) {
                e.printStackTrace();
                mUnSendMsgList.clear();
                mSendHandler.removeCallbacks(mSendTimeOutTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mUnSendMsgList.clear();
            mSendHandler.removeCallbacks(mSendTimeOutTask);
        }
    }

    /**
     * 更新群组，用户被踢、群名称修改、群公告修改、群昵称修改
     *
     * @param lastMessage
     * @param conversationModel
     * @param obj
     */
    private void handleUpdate(MessagesModel lastMessage, ConversationModel conversationModel, JSONObject obj) {
        // Builds a separate system-notice MessagesModel from the raw message, renders its text
        // from a template that names the acting member, stores it once per msgID, updates the
        // conversation and then applies the change to the group, member or message tables.
        try {
            JSONObject msgBodyObj = new JSONObject(obj.getString("msgBody"));
            MessagesModel messageModel = new MessagesModel();
            messageModel.setSendStatus(0);
            // The notice takes its read state from the flag handleMsg computed, so a notice in the
            // open group chat is saved as read.
            messageModel.setIsRead(lastMessage.getIsRead());
            messageModel.setIsReCall(0);
            messageModel.setIsOtherDeviceRead(0);
            messageModel.setMsgType(lastMessage.getMsgType());
            messageModel.setFromHeadUrl(obj.getString("fromHeadUrl"));
            messageModel.setFromPassportID(obj.getInt("fromPassportID"));
            messageModel.setFromPassportName(obj.getString("fromPassportName"));
            messageModel.setHardwareDeviceID(lastMessage.getHardwareDeviceID());
            messageModel.setDeviceBlockChainAddress(lastMessage.getDeviceBlockChainAddress());
            // The passport name stands in when no nickname was sent, so getShowFromNickName has a
            // value to show.
            if (obj.has("fromNickName")) {
                messageModel.setFromNickName(obj.getString("fromNickName"));
            } else {
                messageModel.setFromNickName(obj.getString("fromPassportName"));
            }
            messageModel.setToPassportID(obj.getInt("toPassportID"));
            messageModel.setReceiveTargetType(obj.getInt("receiveTargetType"));
            messageModel.setToPassportName(obj.getString("toPassportName"));
            messageModel.setToAvatarURL(obj.getString("toHeadUrl"));
            // Starts as the raw msgData, so types or sub-codes the switch below does not handle
            // keep the server's text.
            messageModel.setMsgBodyA(msgBodyObj.getString("msgData"));
            messageModel.setMsgBody(lastMessage.getMsgBody());
            if (obj.has("categoryName")) {
                messageModel.setFromCategoryName(obj.getString("categoryName"));
            }
            // The actor defaults to the quoted display nickname; own actions use the "you" string,
            // secret-mode groups use a masked nickname or the quoted category name, and nickname
            // changes (32) name the member by the old nickname so the notice reads from old to
            // new.
            String fromNickName = "\"" + messageModel.getShowFromNickName() + "\"";
            if (pid == messageModel.getFromPassportID() && messageModel.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                fromNickName = getString(R.string.you);
            } else if (conversationModel.getIsSecretMode() == 1) {
                if (TextUtils.isEmpty(messageModel.getFromCategoryName())) {
                    fromNickName = StringUtils.setPrivacy(messageModel.getShowFromNickName());
                } else {
                    fromNickName = "\"" + messageModel.getFromCategoryName() + "\"";
                }
            } else {
                if (messageModel.getMsgType() == 32) {
                    if (msgBodyObj.has("oldNickNameInGroup")) {
                        String oldNickName = msgBodyObj.getString("oldNickNameInGroup");
                        if (!TextUtils.isEmpty(oldNickName)) {
                            fromNickName = "\"" + oldNickName + "\"";
                        }
                    }
                }
            }
            switch (messageModel.getMsgType()) {
                case 26:
                    messageModel.setMsgBodyA(getString(R.string.invite_join_group, fromNickName, msgBodyObj.getString("msgData")));
                    break;
                case 27:    // 加入群、二维码入群
                    // The joiner is "you" when the message comes from this account and device,
                    // otherwise the quoted msgData.
                    messageModel.setMsgBodyA(getString(R.string.invite_join_group_from_qrcode, pid == obj.getInt("fromPassportID") && deviceBlockChainAddress.equals(obj.getString("deviceBlockChainAddress")) ? getString(R.string.you) : "\"" + msgBodyObj.getString("msgData") + "\""));
                    break;
                case 28:
                    messageModel.setMsgBodyA(getString(R.string.remove_group, fromNickName, msgBodyObj.getString("msgData")));
                    break;
                case 29:
                    String quitPname = msgBodyObj.getString("msgData");
                    // Whether the member who quit is the local user is decided by comparing the
                    // saved passport name with msgData.
                    messageModel.setMsgBodyA(getString(R.string.quit_group, pname.equals(quitPname) ? getString(R.string.you) : "\"" + msgBodyObj.getString("msgData") + "\""));
                    break;
                case 30:
                    messageModel.setMsgBodyA(getString(R.string.modify_group_name, fromNickName, msgBodyObj.getString("msgData")));
                    break;
                case 31:
                    messageModel.setMsgBodyA(getString(R.string.update_group_bulletin, fromNickName, msgBodyObj.getString("msgData")));
                    break;
                case 32:
                    messageModel.setMsgBodyA(getString(R.string.update_group_my_nickname, fromNickName, msgBodyObj.getString("msgData")));
                    break;
                case 35:
                    // Burn type 0 turns the feature off, 1 turns it on with no duration, and 2 to
                    // 6 add a duration text from ten seconds to twenty-four hours; other values
                    // keep the raw msgData.
                    if (obj.has("msgBurnType")) {
                        int burnType = obj.getInt("msgBurnType");
                        if (burnType == 0) {
                            messageModel.setMsgBodyA(getString(R.string.close_read_burn, fromNickName));
                        } else if (burnType == 1) {
                            messageModel.setMsgBodyA(getString(R.string.open_read_burn, fromNickName, ""));
                        } else if (burnType == 2) {
                            messageModel.setMsgBodyA(getString(R.string.open_read_burn, fromNickName, getString(R.string.ten_seconds)));
                        } else if (burnType == 3) {
                            messageModel.setMsgBodyA(getString(R.string.open_read_burn, fromNickName, getString(R.string.five_minutes)));
                        } else if (burnType == 4) {
                            messageModel.setMsgBodyA(getString(R.string.open_read_burn, fromNickName, getString(R.string.one_hour)));
                        } else if (burnType == 5) {
                            messageModel.setMsgBodyA(getString(R.string.open_read_burn, fromNickName, getString(R.string.eight_hour)));
                        } else if (burnType == 6) {
                            messageModel.setMsgBodyA(getString(R.string.open_read_burn, fromNickName, getString(R.string.twenty_four_hour)));
                        }
                    }
                    break;
                case 37:
                    // Only ban types 0 and 1 have a template; other values keep the raw msgData.
                    if (msgBodyObj.has("msgBanType")) {
                        int banType = msgBodyObj.getInt("msgBanType");
                        if (banType == 0) {
                            messageModel.setMsgBodyA(getString(R.string.close_banned, fromNickName));
                        } else if (banType == 1) {
                            messageModel.setMsgBodyA(getString(R.string.open_banned, fromNickName, ""));
                        }
                    }
                    break;
            }
            if (msgBodyObj.has("uuid")) {
                messageModel.setMsgResourceUUID(msgBodyObj.getString("uuid"));
            }

            messageModel.setSendTime(DateUtils.getTime());
            messageModel.setAutoID(obj.getString("msgID"));

            // The msgID, device ID and address identify a stored message, so a repeated delivery
            // is not saved twice, but the conversation is still updated below.
            if (!DbUtils.findMessageBymsgID(messageModel.getAutoID(), messageModel.getHardwareDeviceID(), messageModel.getDeviceBlockChainAddress())) {
                XUtilsDBManager.getInstance().getDbManager().save(messageModel);
                Logger.e(TAG, "handleUpdate: 插入成功");
            }

            // For messages from other accounts, every earlier message by the same sender in the
            // same target type gets the newest avatar and category name.
            if ((messageModel.getFromPassportID() != pid && deviceBlockChainAddress.equals(messageModel.getDeviceBlockChainAddress()))
                    || !deviceBlockChainAddress.equals(messageModel.getDeviceBlockChainAddress())) {
                KeyValue userAvatarKey = new KeyValue("fromHeadUrl", messageModel.getFromHeadUrl());
                KeyValue userCategoryName = new KeyValue("categoryName", messageModel.getFromCategoryName());
                XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class,
                        WhereBuilder.b("fromPassportID", "=", messageModel.getFromPassportID())
                                .and("receiveTargetType", "=", messageModel.getReceiveTargetType())
                                .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                                .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()),
                        userAvatarKey, userCategoryName);
            }


            conversationModel.setMsgID(messageModel.getAutoID());
            conversationModel.setSendTime(DateUtils.getConversationTime());
            conversationModel.setReceiveTargetType(messageModel.getReceiveTargetType());
            // The rendered notice text becomes the conversation preview.
            conversationModel.setLastMsg(messageModel.getMsgBodyA());

            updateConversation(messageModel, conversationModel, obj.getString("msgBody"));
            // 更新群名称、群公告、群昵称
            switch (lastMessage.getMsgType()) {
                case 30:         // 更新群组
                    KeyValue keyValue = new KeyValue("groupName", msgBodyObj.getString("msgData"));
                    try {
                        // Groups are keyed by autoID, which for group messages is the
                        // toPassportID, together with the device address.
                        XUtilsDBManager.getInstance().getDbManager().update(GroupsModel.class, WhereBuilder.b("autoID", "=", messageModel.getToPassportID()).and("deviceBlockChainAddress", "=", messageModel.getDeviceBlockChainAddress()), keyValue);
                        sendBroadcast(new Intent("refresh_conversation_list_group_name"));
                        Logger.e(TAG, "handleUpdate: 更新群名称");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 31:
                    KeyValue keyValue2 = new KeyValue("groupNotice", msgBodyObj.getString("msgData"));
                    try {
                        XUtilsDBManager.getInstance().getDbManager().update(GroupsModel.class, WhereBuilder.b("autoID", "=", messageModel.getToPassportID()).and("deviceBlockChainAddress", "=", messageModel.getDeviceBlockChainAddress()), keyValue2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 32:
                    // A nickname change is written to the member row and to fromNickName on all of
                    // that member's stored group messages, so old bubbles show the new name.
                    KeyValue keyValue4 = new KeyValue("nickName", msgBodyObj.getString("msgData"));
                    KeyValue keyValue5 = new KeyValue("fromNickName", msgBodyObj.getString("msgData"));
                    try {
                        XUtilsDBManager.getInstance().getDbManager().update(GroupPeopleModel.class, WhereBuilder.b("groupID", "=",
                                messageModel.getToPassportID()).and("passportID", "=", messageModel.getFromPassportID()).and("deviceBlockChainAddress", "=", deviceBlockChainAddress), keyValue4);
                        XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class, WhereBuilder.b("receiveTargetType", "=", 1)
                                .and("fromPassportID", "=", messageModel.getFromPassportID()).and("deviceBlockChainAddress", "=", deviceBlockChainAddress), keyValue5);
                        Logger.e(TAG, "更新昵称成功" + msgBodyObj.getString("msgData"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e(TAG, "更新昵称失败");
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理语音通话消息
     *
     * @param lastMessage
     * @param conversationModel
     * @param msgBody
     */
    private void handleVoice(MessagesModel lastMessage, ConversationModel conversationModel, String msgBody) throws DbException, JSONException {
        // Turns a voice call record into a stored call bubble: 46 is drawn on the local user's
        // side and 47 on the peer's side, and the body's type is the operation code from
        // sendOperationTypeMsg (0 cancel, 1 reject, 2 hangup, 3 switch to voice, 6 dropped); a
        // body without type stores nothing.
        JSONObject dataObj = new JSONObject(msgBody);
        if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
            lastMessage.setMsgTypeAndFrom(46);
        } else {
            lastMessage.setMsgTypeAndFrom(47);
        }
        String endTime = "";
        if (dataObj.has("type")) {
            if (dataObj.has("endTime")) {
                endTime = dataObj.getString("endTime");
            }
            // Taken for records from another account, i.e. the peer's own operation; given the
            // address set in handleMsg this reduces to the sender not being the local user.
            if ((lastMessage.getFromPassportID() != pid && deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress()))
                    || !deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress())) {
                try {
                    // When the peer rejected, the record is redrawn as the local user's call (46)
                    // and sender and receiver are swapped so that the local user appears as the
                    // caller.
                    if (1 == (dataObj.getInt("type"))) {
                        lastMessage.setMsgTypeAndFrom(46);
                        lastMessage.setMsgBodyA("1");
                        // 交换双方的pid、名称和头像
                        int tempPid = lastMessage.getFromPassportID();
                        int temptoPid = lastMessage.getToPassportID();
                        String tempName = lastMessage.getFromPassportName();
                        String tempNickName = lastMessage.getFromNickName();
                        String temptoName = lastMessage.getToPassportName();
                        String temptoNickName = lastMessage.getToNickName();
                        String tempAvater = lastMessage.getFromHeadUrl();
                        lastMessage.setFromHeadUrl(lastMessage.getToAvatarURL());
                        lastMessage.setToAvatarURL(tempAvater);
                        lastMessage.setFromPassportID(temptoPid);
                        lastMessage.setToPassportID(tempPid);
                        lastMessage.setFromPassportName(temptoName);
                        lastMessage.setToPassportName(tempName);
                        lastMessage.setFromNickName(temptoNickName);
                        lastMessage.setToNickName(tempNickName);
                    } else if (2 == (dataObj.getInt("type"))) {
                        // A hangup reaching the caller is swapped to the local side; on the
                        // callee's side it stays a peer-side bubble, and both record the end time
                        // as the talk time.
                        if (SingleCallActivity.callAction.equals(RongCallAction.ACTION_OUTGOING_CALL)) {
                            lastMessage.setMsgTypeAndFrom(46);
                            lastMessage.setMsgBodyA("2");
                            lastMessage.setTalkTime(endTime);
                            // 交换双方的pid、名称和头像
                            int tempPid = lastMessage.getFromPassportID();
                            int temptoPid = lastMessage.getToPassportID();
                            String tempName = lastMessage.getFromPassportName();
                            String tempNickName = lastMessage.getFromNickName();
                            String temptoName = lastMessage.getToPassportName();
                            String temptoNickName = lastMessage.getToNickName();
                            String tempAvater = lastMessage.getFromHeadUrl();
                            lastMessage.setFromHeadUrl(lastMessage.getToAvatarURL());
                            lastMessage.setToAvatarURL(tempAvater);
                            lastMessage.setFromPassportID(temptoPid);
                            lastMessage.setToPassportID(tempPid);
                            lastMessage.setFromPassportName(temptoName);
                            lastMessage.setToPassportName(tempName);
                            lastMessage.setFromNickName(temptoNickName);
                            lastMessage.setToNickName(tempNickName);
                        } else {
                            lastMessage.setMsgBodyA("2");
                            lastMessage.setTalkTime(endTime);
                        }

                    } else if (6 == (dataObj.getInt("type"))) {
                        return;
                    } else if (dataObj.getInt("type") == 0) {
                        lastMessage.setMsgBodyA("0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    lastMessage.setMsgTypeAndFrom(47);
                }
            } else {
                // Records sent by the local user, for example the echo of a sendOperationTypeMsg
                // record, are drawn from the peer's view where needed: a local reject becomes a
                // peer-side call with the parties swapped.
                try {
                    if (1 == (dataObj.getInt("type"))) {
                        lastMessage.setMsgTypeAndFrom(47);
                        lastMessage.setMsgBodyA("1");
                        int tempPid = lastMessage.getFromPassportID();
                        int temptoPid = lastMessage.getToPassportID();
                        String tempName = lastMessage.getFromPassportName();
                        String tempNickName = lastMessage.getFromNickName();
                        String temptoName = lastMessage.getToPassportName();
                        String temptoNickName = lastMessage.getToNickName();
                        String tempAvater = lastMessage.getFromHeadUrl();
                        lastMessage.setFromHeadUrl(lastMessage.getToAvatarURL());
                        lastMessage.setToAvatarURL(tempAvater);
                        lastMessage.setFromPassportID(temptoPid);
                        lastMessage.setToPassportID(tempPid);
                        lastMessage.setFromPassportName(temptoName);
                        lastMessage.setToPassportName(tempName);
                        lastMessage.setFromNickName(temptoNickName);
                        lastMessage.setToNickName(tempNickName);
                    } else if (2 == (dataObj.getInt("type"))) {
                        // A local hangup stays on the local side when this device placed the call,
                        // and is swapped to the peer's side when it received the call.
                        if (SingleCallActivity.callAction.equals(RongCallAction.ACTION_OUTGOING_CALL)) {
                            lastMessage.setMsgBodyA("2");
                            lastMessage.setTalkTime(endTime);
                        } else {
                            lastMessage.setMsgTypeAndFrom(47);
                            lastMessage.setMsgBodyA("2");
                            lastMessage.setTalkTime(endTime);
                            // 交换双方的pid、名称和头像
                            int tempPid = lastMessage.getFromPassportID();
                            int temptoPid = lastMessage.getToPassportID();
                            String tempName = lastMessage.getFromPassportName();
                            String tempNickName = lastMessage.getFromNickName();
                            String temptoName = lastMessage.getToPassportName();
                            String temptoNickName = lastMessage.getToNickName();
                            String tempAvater = lastMessage.getFromHeadUrl();
                            lastMessage.setFromHeadUrl(lastMessage.getToAvatarURL());
                            lastMessage.setToAvatarURL(tempAvater);
                            lastMessage.setFromPassportID(temptoPid);
                            lastMessage.setToPassportID(tempPid);
                            lastMessage.setFromPassportName(temptoName);
                            lastMessage.setToPassportName(tempName);
                            lastMessage.setFromNickName(temptoNickName);
                            lastMessage.setToNickName(tempNickName);
                        }
                    } else if (6 == (dataObj.getInt("type"))) {
                        // A local dropped-call record follows the same rule as a hangup: it stays
                        // as is for outgoing calls and is swapped to the peer's side for incoming
                        // ones.
                        if (SingleCallActivity.callAction.equals(RongCallAction.ACTION_OUTGOING_CALL)) {
                            lastMessage.setMsgBodyA("6");
                            lastMessage.setTalkTime(endTime);
                        } else {
                            lastMessage.setMsgTypeAndFrom(47);
                            lastMessage.setMsgBodyA("6");
                            lastMessage.setTalkTime(endTime);
                            // 交换双方的pid、名称和头像
                            int tempPid = lastMessage.getFromPassportID();
                            int temptoPid = lastMessage.getToPassportID();
                            String tempName = lastMessage.getFromPassportName();
                            String tempNickName = lastMessage.getFromNickName();
                            String temptoName = lastMessage.getToPassportName();
                            String temptoNickName = lastMessage.getToNickName();
                            String tempAvater = lastMessage.getFromHeadUrl();
                            lastMessage.setFromHeadUrl(lastMessage.getToAvatarURL());
                            lastMessage.setToAvatarURL(tempAvater);
                            lastMessage.setFromPassportID(temptoPid);
                            lastMessage.setToPassportID(tempPid);
                            lastMessage.setFromPassportName(temptoName);
                            lastMessage.setToPassportName(tempName);
                            lastMessage.setFromNickName(temptoNickName);
                            lastMessage.setToNickName(tempNickName);
                        }
                    } else if (dataObj.getInt("type") == 0) {
                        lastMessage.setMsgBodyA("0");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    lastMessage.setMsgTypeAndFrom(46);
                }
            }
            try {
                // Operation codes 3, 4 and 5 store nothing; every other code saves the bubble once
                // per msgID and points the friend conversation at it with the call preview code
                // "7".
                if (3 == (dataObj.getInt("type")) || 5 == (dataObj.getInt("type")) || 4 == (dataObj.getInt("type"))) {
                    return;
                } else {
                    if (!DbUtils.findMessageBymsgID(lastMessage.getAutoID(), lastMessage.getHardwareDeviceID(), lastMessage.getDeviceBlockChainAddress())) {
                        XUtilsDBManager.getInstance().getDbManager().save(lastMessage);
                    }

                    // The conversation takes the ID of the stored row, looked up again after the
                    // save, rather than the raw message field.
                    conversationModel.setMsgID(DbUtils.findMessageBymsgID1(lastMessage.getAutoID(), lastMessage.getHardwareDeviceID(), lastMessage.getDeviceBlockChainAddress()).getAutoID());
                    conversationModel.setSendTime(DateUtils.getConversationTime());
                    conversationModel.setReceiveTargetType(lastMessage.getReceiveTargetType());
                    conversationModel.setLastMsg("7");
                    updateVoiceConversation(lastMessage, conversationModel, msgBody);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the call bubble into the friend conversation only; group call records
     * (receiveTargetType other than 0) leave the conversation list unchanged.
     */
    private void updateVoiceConversation(MessagesModel lastMessage, ConversationModel conversationModel, String msgBody) throws DbException, JSONException {
        KeyValue keyValue2 = new KeyValue("isRead", 0);
        KeyValue keyValue8 = new KeyValue("isOtherDeviceRead", 0);
        KeyValue keyValue3 = new KeyValue("sendTime", conversationModel.getSendTime());
        KeyValue keyValue4 = new KeyValue("receiveTargetType", conversationModel.getReceiveTargetType());
        KeyValue keyValue5 = new KeyValue("msgID", conversationModel.getMsgID());
        KeyValue keyValue6 = new KeyValue("msgType", conversationModel.getMsgType());
        KeyValue keyValue7;
        // The conversation avatar is always the peer's: the recipient's when the stored bubble is
        // from the local user, otherwise the sender's.
        if ((lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress))) {
            keyValue7 = new KeyValue("avatar", lastMessage.getToAvatarURL());
        } else {
            keyValue7 = new KeyValue("avatar", lastMessage.getFromHeadUrl());
        }
        if (conversationModel.getReceiveTargetType() == 0) {
            conversationModel.setLastMsg(lastMessage.getMsgBodyA());
            // The stored preview is the fixed code "7" whatever the bubble text; the bubble text
            // is set only on the in-memory model.
            KeyValue keyValue = new KeyValue("lastMsg", "7");
            ConversationModel model = XUtilsDBManager.getInstance().getDbManager().selector(ConversationModel.class).where(WhereBuilder.b("friendPassportID", "=", conversationModel.getFriendPassportID())
                    .and("receiveTargetType", "=", conversationModel.getReceiveTargetType())
                    .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                    .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress())).findFirst();
            // A missing conversation row is created first, with the peer's name and avatar taken
            // from whichever side is not the local user, and the addfriend broadcast lets the
            // friend screens reload.
            if (model == null) {
                ConversationModel model1 = new ConversationModel();
                if ((lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress))) {
                    model1.setAvatar(lastMessage.getToAvatarURL());
                    model1.setFriendPassportID(conversationModel.getFriendPassportID());
                    model1.setFriendPassportName(lastMessage.getToPassportName());
                    model1.setFriendNickName(lastMessage.getToNickName());
                    model1.setIsRead(1);
                    model1.setIsOtherDeviceRead(1);
                    model1.setReceiveTargetType(0);
                } else {
                    model1.setAvatar(lastMessage.getFromHeadUrl());
                    model1.setFriendPassportID(conversationModel.getFriendPassportID());
                    model1.setFriendPassportName(lastMessage.getFromPassportName());
                    model1.setFriendNickName(lastMessage.getFromNickName());
                    model1.setReceiveTargetType(0);
                    model1.setIsRead(0);
                    model1.setIsOtherDeviceRead(0);
                }
                model1.setHardwareDeviceID(conversationModel.getHardwareDeviceID());
                model1.setDeviceBlockChainAddress(conversationModel.getDeviceBlockChainAddress());
                model1.setMsgType(conversationModel.getMsgType());
                model1.setIsSecretMode(conversationModel.getIsSecretMode());
                model1.setFromCategoryName(conversationModel.getFromCategoryName());
                model1.setIsModifyGroupName(conversationModel.getIsModifyGroupName());
                XUtilsDBManager.getInstance().getDbManager().save(model1);
                sendBroadcast(new Intent("com.mv.ml.addfriend"));
            }
            // The update runs even right after an insert, so a new row also receives the send
            // time, msgID, type and preview; the update always resets both read flags to 0.
            XUtilsDBManager.getInstance().getDbManager().update(ConversationModel.class, WhereBuilder.b("friendPassportID", "=", conversationModel.getFriendPassportID())
                            .and("receiveTargetType", "=", conversationModel.getReceiveTargetType())
                            .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                            .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()),
                    keyValue2,
                    keyValue8,
                    keyValue,
                    keyValue3,
                    keyValue4,
                    keyValue5,
                    keyValue6,
                    keyValue7);
        }
    }

    /**
     * 处理视频通话消息
     *
     * @param lastMessage
     * @param conversationModel
     * @param msgBody
     */
    private void handleVideo(MessagesModel lastMessage, ConversationModel conversationModel, String msgBody) throws DbException, JSONException {
        // Same scheme as handleVoice for video calls, with 44 for the local side and 45 for the
        // peer's side; stored records point the friend conversation at the bubble with preview
        // code "6".
        JSONObject dataObj = new JSONObject(msgBody);
        if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
            lastMessage.setMsgTypeAndFrom(44);
        } else {
            lastMessage.setMsgTypeAndFrom(45);
        }
        String endTime = "";
        if (dataObj.has("type")) {
            if (dataObj.has("endTime")) {
                endTime = dataObj.getString("endTime");
            }
            // Taken for records from other accounts: a reject is shown as the local user's call, a
            // hangup is swapped to the local side only when this device placed the call, a dropped
            // record stores nothing, and a cancel (0) keeps the sender's side.
            if ((lastMessage.getFromPassportID() != pid && deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress()))
                    || !deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress())) {
                try {
                    if (1 == (dataObj.getInt("type"))) {
                        lastMessage.setMsgTypeAndFrom(44);
                        lastMessage.setMsgBodyA("1");
                        // 交换双方的pid、名称和头像
                        int tempPid = lastMessage.getFromPassportID();
                        int temptoPid = lastMessage.getToPassportID();
                        String tempName = lastMessage.getFromPassportName();
                        String tempNickName = lastMessage.getFromNickName();
                        String temptoName = lastMessage.getToPassportName();
                        String temptoNickName = lastMessage.getToNickName();
                        String tempAvater = lastMessage.getFromHeadUrl();
                        lastMessage.setFromHeadUrl(lastMessage.getToAvatarURL());
                        lastMessage.setToAvatarURL(tempAvater);
                        lastMessage.setFromPassportID(temptoPid);
                        lastMessage.setToPassportID(tempPid);
                        lastMessage.setFromPassportName(temptoName);
                        lastMessage.setToPassportName(tempName);
                        lastMessage.setFromNickName(temptoNickName);
                        lastMessage.setToNickName(tempNickName);
                    } else if (2 == (dataObj.getInt("type"))) {
                        if (SingleCallActivity.callAction.equals(RongCallAction.ACTION_OUTGOING_CALL)) {
                            lastMessage.setMsgTypeAndFrom(44);
                            lastMessage.setMsgBodyA("2");
                            lastMessage.setTalkTime(endTime);
                            // 交换双方的pid、名称和头像
                            int tempPid = lastMessage.getFromPassportID();
                            int temptoPid = lastMessage.getToPassportID();
                            String tempName = lastMessage.getFromPassportName();
                            String tempNickName = lastMessage.getFromNickName();
                            String temptoName = lastMessage.getToPassportName();
                            String temptoNickName = lastMessage.getToNickName();
                            String tempAvater = lastMessage.getFromHeadUrl();
                            lastMessage.setFromHeadUrl(lastMessage.getToAvatarURL());
                            lastMessage.setToAvatarURL(tempAvater);
                            lastMessage.setFromPassportID(temptoPid);
                            lastMessage.setToPassportID(tempPid);
                            lastMessage.setFromPassportName(temptoName);
                            lastMessage.setToPassportName(tempName);
                            lastMessage.setFromNickName(temptoNickName);
                            lastMessage.setToNickName(tempNickName);
                        } else {
                            lastMessage.setMsgBodyA("2");
                            lastMessage.setTalkTime(endTime);
                        }

                    } else if (6 == (dataObj.getInt("type"))) {
                        return;
                    } else if (dataObj.getInt("type") == 0) {
                        lastMessage.setMsgBodyA("0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    lastMessage.setMsgTypeAndFrom(45);
                }
            } else {
                // Records sent by the local user: a reject is swapped to the peer's side; a hangup
                // is swapped to the peer's side only when this device received the call; a dropped
                // record is swapped to the peer's side only when this device placed it.
                try {
                    if (1 == (dataObj.getInt("type"))) {
                        lastMessage.setMsgTypeAndFrom(45);
                        lastMessage.setMsgBodyA("1");
                        int tempPid = lastMessage.getFromPassportID();
                        int temptoPid = lastMessage.getToPassportID();
                        String tempName = lastMessage.getFromPassportName();
                        String tempNickName = lastMessage.getFromNickName();
                        String temptoName = lastMessage.getToPassportName();
                        String temptoNickName = lastMessage.getToNickName();
                        String tempAvater = lastMessage.getFromHeadUrl();
                        lastMessage.setFromHeadUrl(lastMessage.getToAvatarURL());
                        lastMessage.setToAvatarURL(tempAvater);
                        lastMessage.setFromPassportID(temptoPid);
                        lastMessage.setToPassportID(tempPid);
                        lastMessage.setFromPassportName(temptoName);
                        lastMessage.setToPassportName(tempName);
                        lastMessage.setFromNickName(temptoNickName);
                        lastMessage.setToNickName(tempNickName);
                    } else if (2 == (dataObj.getInt("type"))) {
                        if (SingleCallActivity.callAction.equals(RongCallAction.ACTION_OUTGOING_CALL)) {
                            lastMessage.setMsgBodyA("2");
                            lastMessage.setTalkTime(endTime);
                        } else {
                            lastMessage.setMsgTypeAndFrom(45);
                            lastMessage.setMsgBodyA("2");
                            lastMessage.setTalkTime(endTime);
                            // 交换双方的pid、名称和头像
                            int tempPid = lastMessage.getFromPassportID();
                            int temptoPid = lastMessage.getToPassportID();
                            String tempName = lastMessage.getFromPassportName();
                            String tempNickName = lastMessage.getFromNickName();
                            String temptoName = lastMessage.getToPassportName();
                            String temptoNickName = lastMessage.getToNickName();
                            String tempAvater = lastMessage.getFromHeadUrl();
                            lastMessage.setFromHeadUrl(lastMessage.getToAvatarURL());
                            lastMessage.setToAvatarURL(tempAvater);
                            lastMessage.setFromPassportID(temptoPid);
                            lastMessage.setToPassportID(tempPid);
                            lastMessage.setFromPassportName(temptoName);
                            lastMessage.setToPassportName(tempName);
                            lastMessage.setFromNickName(temptoNickName);
                            lastMessage.setToNickName(tempNickName);
                        }
                    } else if (6 == (dataObj.getInt("type"))) {
                        if (SingleCallActivity.callAction.equals(RongCallAction.ACTION_OUTGOING_CALL)) {
                            lastMessage.setMsgTypeAndFrom(45);
                            lastMessage.setMsgBodyA("6");
                            lastMessage.setTalkTime(endTime);
                            // 交换双方的pid、名称和头像
                            int tempPid = lastMessage.getFromPassportID();
                            int temptoPid = lastMessage.getToPassportID();
                            String tempName = lastMessage.getFromPassportName();
                            String tempNickName = lastMessage.getFromNickName();
                            String temptoName = lastMessage.getToPassportName();
                            String temptoNickName = lastMessage.getToNickName();
                            String tempAvater = lastMessage.getFromHeadUrl();
                            lastMessage.setFromHeadUrl(lastMessage.getToAvatarURL());
                            lastMessage.setToAvatarURL(tempAvater);
                            lastMessage.setFromPassportID(temptoPid);
                            lastMessage.setToPassportID(tempPid);
                            lastMessage.setFromPassportName(temptoName);
                            lastMessage.setToPassportName(tempName);
                            lastMessage.setFromNickName(temptoNickName);
                            lastMessage.setToNickName(tempNickName);
                        } else {
                            lastMessage.setMsgBodyA("6");
                            lastMessage.setTalkTime(endTime);
                        }
                    } else if (dataObj.getInt("type") == 0) {
                        lastMessage.setMsgBodyA("0");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    lastMessage.setMsgTypeAndFrom(44);
                }
            }
            try {
                // Codes 3, 4 and 5 store nothing; the rest save the bubble once per msgID and
                // update the friend conversation.
                if (3 == (dataObj.getInt("type")) || 5 == (dataObj.getInt("type")) || 4 == (dataObj.getInt("type"))) {
                    return;
                } else {
                    if (!DbUtils.findMessageBymsgID(lastMessage.getAutoID(), lastMessage.getHardwareDeviceID(), lastMessage.getDeviceBlockChainAddress())) {
                        XUtilsDBManager.getInstance().getDbManager().save(lastMessage);
                    }

                    conversationModel.setMsgID(DbUtils.findMessageBymsgID1(lastMessage.getAutoID(), lastMessage.getHardwareDeviceID(), lastMessage.getDeviceBlockChainAddress()).getAutoID());
                    conversationModel.setSendTime(DateUtils.getConversationTime());
                    conversationModel.setReceiveTargetType(lastMessage.getReceiveTargetType());
                    conversationModel.setLastMsg("6");
                    updateVideoConversation(lastMessage, conversationModel, msgBody);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Video counterpart of updateVoiceConversation, with preview code "6"; a newly created row
     * gets no secret-mode, category or group-name flags.
     */
    private void updateVideoConversation(MessagesModel lastMessage, ConversationModel conversationModel, String msgBody) throws DbException, JSONException {
        KeyValue keyValue2 = new KeyValue("isRead", 0);
        KeyValue keyValue8 = new KeyValue("isOtherDeviceRead", 0);
        KeyValue keyValue3 = new KeyValue("sendTime", conversationModel.getSendTime());
        KeyValue keyValue4 = new KeyValue("receiveTargetType", conversationModel.getReceiveTargetType());
        KeyValue keyValue5 = new KeyValue("msgID", conversationModel.getMsgID());
        KeyValue keyValue6 = new KeyValue("msgType", conversationModel.getMsgType());
        KeyValue keyValue7;
        if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
            keyValue7 = new KeyValue("avatar", lastMessage.getToAvatarURL());
        } else {
            keyValue7 = new KeyValue("avatar", lastMessage.getFromHeadUrl());
        }

        if (conversationModel.getReceiveTargetType() == 0) {        // 好友消息
            conversationModel.setLastMsg(lastMessage.getMsgBodyA());
            KeyValue keyValue = new KeyValue("lastMsg", "6");
            ConversationModel model = XUtilsDBManager.getInstance().getDbManager().selector(ConversationModel.class).where(WhereBuilder.b("friendPassportID", "=", conversationModel.getFriendPassportID())
                    .and("receiveTargetType", "=", conversationModel.getReceiveTargetType())
                    .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                    .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress())).findFirst();
            if (model == null) {
                ConversationModel model1 = new ConversationModel();
                if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                    model1.setAvatar(lastMessage.getToAvatarURL());
                    model1.setFriendPassportID(conversationModel.getFriendPassportID());
                    model1.setFriendPassportName(lastMessage.getToPassportName());
                    model1.setFriendNickName(lastMessage.getToNickName());
                    model1.setReceiveTargetType(0);
                    model1.setIsRead(1);
                    model1.setIsOtherDeviceRead(1);
                } else {
                    model1.setAvatar(lastMessage.getFromHeadUrl());
                    model1.setFriendPassportID(conversationModel.getFriendPassportID());
                    model1.setFriendPassportName(lastMessage.getFromPassportName());
                    model1.setFriendNickName(lastMessage.getFromNickName());
                    model1.setReceiveTargetType(0);
                    model1.setIsRead(0);
                    model1.setIsOtherDeviceRead(0);
                }
                model1.setHardwareDeviceID(conversationModel.getHardwareDeviceID());
                model1.setDeviceBlockChainAddress(conversationModel.getDeviceBlockChainAddress());
                model1.setMsgType(conversationModel.getMsgType());
                XUtilsDBManager.getInstance().getDbManager().save(model1);
                sendBroadcast(new Intent("com.mv.ml.addfriend"));
            }
            XUtilsDBManager.getInstance().getDbManager().update(ConversationModel.class, WhereBuilder.b("friendPassportID", "=", conversationModel.getFriendPassportID())
                            .and("receiveTargetType", "=", conversationModel.getReceiveTargetType())
                            .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                            .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()),
                    keyValue2,
                    keyValue8,
                    keyValue,
                    keyValue3,
                    keyValue4,
                    keyValue5,
                    keyValue6,
                    keyValue7);
        }
    }


    /**
     * 处理阅后即焚文本消息
     *
     * @param lastMessage
     * @param conversationModel
     * @param msgBody
     */
    private void handleReadedOverText(MessagesModel lastMessage, ConversationModel conversationModel, String msgBody, int msgBurnType) throws DbException, JSONException {

        // Stores a burn-after-reading text with its burn type, drawn as 42 on the local side and
        // 43 on the peer's side, and points the conversation at it with a preview code chosen by
        // getBurnType.
        lastMessage.setMsgBurnType(msgBurnType);

        if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
            lastMessage.setMsgTypeAndFrom(42);
        } else {
            lastMessage.setMsgTypeAndFrom(43);
        }

        if (!DbUtils.findMessageBymsgID(lastMessage.getAutoID(), lastMessage.getHardwareDeviceID(), lastMessage.getDeviceBlockChainAddress())) {
            XUtilsDBManager.getInstance().getDbManager().save(lastMessage);
        }

        // For messages from other accounts, earlier messages from the same sender get the newest
        // avatar and category name.
        if ((lastMessage.getFromPassportID() != pid && deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress()))
                || !deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress())) {
            KeyValue friendPortraitKey = new KeyValue("fromHeadUrl", lastMessage.getFromHeadUrl());
            KeyValue userCategoryName = new KeyValue("categoryName", lastMessage.getFromCategoryName());
            XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class,
                    WhereBuilder.b().and("fromPassportID", "=", lastMessage.getFromPassportID())
                            .and("receiveTargetType", "=", lastMessage.getReceiveTargetType())
                            .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                            .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()),
                    friendPortraitKey, userCategoryName);
        }

        conversationModel.setMsgID(lastMessage.getAutoID());
        conversationModel.setSendTime(DateUtils.getConversationTime());
        conversationModel.setReceiveTargetType(lastMessage.getReceiveTargetType());
        // The preview depends on the burn duration, for example burn type 3 gives "9";
        // updateReadedOverConversation uses it for groups but writes "5" for friends.
        conversationModel.setLastMsg(getBurnType(msgBurnType));
        updateReadedOverConversation(lastMessage, conversationModel, msgBody);
        // These broadcasts fire when the stored text contains the already-friend text or the
        // Chinese invitation phrase, so the friend and group lists reload after such notices.
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains(getString(R.string.already_friend))) {
            sendBroadcast(new Intent("com.mv.ml.addfriend"));
        }
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains("邀请您加入")) {
            sendBroadcast(new Intent("com.mv.ml.creategroup"));
        }
    }

    /**
     * 更新阅后即焚消息的会话
     *
     * @param lastMessage
     * @param conversationModel
     * @param msgBody
     */
    private void updateReadedOverConversation(MessagesModel lastMessage, ConversationModel conversationModel, String msgBody) throws DbException, JSONException {
        // Upserts the conversation for a burn-after-reading message: friend rows are keyed by
        // friendPassportID and always get preview "5", group rows are keyed by groupID and get the
        // caller's preview code together with the @-mention flag.
        KeyValue isOtherDeviceReadKey = new KeyValue("isOtherDeviceRead", 0);
        KeyValue isReadKey = new KeyValue("isRead", 0);
        KeyValue sendTimeKey = new KeyValue("sendTime", conversationModel.getSendTime());
        KeyValue receiveTargetTypeKey = new KeyValue("receiveTargetType", conversationModel.getReceiveTargetType());
        KeyValue msgIdKey = new KeyValue("msgID", conversationModel.getMsgID());
        KeyValue groupNameKey = new KeyValue("groupName", lastMessage.getToPassportName());
        KeyValue friendPidKey = new KeyValue("friendPassportID", lastMessage.getFromPassportID());
        KeyValue friendPnameKey = new KeyValue("friendPassportName", lastMessage.getFromPassportName());
        KeyValue friendNickNameKey = new KeyValue("friendNickName", lastMessage.getFromNickName());
        KeyValue isSecretModeKey = new KeyValue("isSecretMode", conversationModel.getIsSecretMode());
        KeyValue isModifyGroupNameKey = new KeyValue("isModifyGroupName", conversationModel.getIsModifyGroupName());
        KeyValue msgTypeKey = new KeyValue("msgType", conversationModel.getMsgType());
        KeyValue avatarKey;
        if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
            avatarKey = new KeyValue("avatar", lastMessage.getToAvatarURL());
        } else {
            avatarKey = new KeyValue("avatar", lastMessage.getFromHeadUrl());
        }
        // Like updateVoiceConversation, a missing friend row is created first and then filled by
        // the following update, which resets both read flags to 0.
        if (conversationModel.getReceiveTargetType() == 0) {        // 好友消息
            conversationModel.setLastMsg(lastMessage.getMsgBodyA());
            KeyValue lastMsgKey = new KeyValue("lastMsg", "5");
            ConversationModel model = XUtilsDBManager.getInstance().getDbManager().selector(ConversationModel.class).where(WhereBuilder.b("friendPassportID", "=", conversationModel.getFriendPassportID())
                    .and("receiveTargetType", "=", conversationModel.getReceiveTargetType())
                    .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                    .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress())).findFirst();
            if (model == null) {
                ConversationModel model1 = new ConversationModel();
                if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                    model1.setAvatar(lastMessage.getToAvatarURL());
                    model1.setFriendPassportID(conversationModel.getFriendPassportID());
                    model1.setFriendPassportName(lastMessage.getToPassportName());
                    model1.setFriendNickName(lastMessage.getToNickName());
                    model1.setReceiveTargetType(0);
                    model1.setIsRead(1);
                    model1.setIsOtherDeviceRead(1);
                } else {
                    model1.setAvatar(lastMessage.getFromHeadUrl());
                    model1.setFriendPassportID(conversationModel.getFriendPassportID());
                    model1.setFriendPassportName(lastMessage.getFromPassportName());
                    model1.setFriendNickName(lastMessage.getFromNickName());
                    model1.setReceiveTargetType(0);
                    model1.setIsRead(0);
                    model1.setIsOtherDeviceRead(0);
                }
                model1.setHardwareDeviceID(conversationModel.getHardwareDeviceID());
                model1.setDeviceBlockChainAddress(conversationModel.getDeviceBlockChainAddress());
                model1.setMsgType(conversationModel.getMsgType());
                XUtilsDBManager.getInstance().getDbManager().save(model1);
                sendBroadcast(new Intent("com.mv.ml.addfriend"));
            }
            XUtilsDBManager.getInstance().getDbManager().update(ConversationModel.class, WhereBuilder.b().and("friendPassportID", "=", conversationModel.getFriendPassportID())
                            .and("receiveTargetType", "=", conversationModel.getReceiveTargetType())
                            .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                            .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()),
                    isReadKey,
                    isOtherDeviceReadKey,
                    lastMsgKey,
                    sendTimeKey,
                    receiveTargetTypeKey,
                    msgIdKey,
                    msgTypeKey,
                    avatarKey);
        } else {        // 群组消息
            KeyValue groupAvatarKey = new KeyValue("avatar", lastMessage.getToAvatarURL());
            // The mention flag is computed only for messages from other accounts with a body; own
            // messages clear it.
            if ((msgBody != null && !msgBody.equals("") && lastMessage.getFromPassportID() != pid
                    && deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress()))
                    || !deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress())) {
                JSONObject msgBodyObj = new JSONObject(msgBody);
                if (!msgBodyObj.isNull("atPerson")) {
                    if (!TextUtils.isEmpty(msgBodyObj.getString("atPerson"))) {
                        // atPerson is a comma-separated list of passport IDs, for example "12,34"
                        // with pid 34 clears the flag on the first entry and sets it on the
                        // second, then stops; a non-numeric entry throws NumberFormatException up
                        // to handleMsg.
                        String[] atPersons = msgBodyObj.getString("atPerson").split(",");
                        for (String atPerson : atPersons) {
                            if (Integer.parseInt(atPerson) == pid) {
                                conversationModel.setHaveAtMe(1);
                                break;
                            }
                            conversationModel.setHaveAtMe(0);
                        }
                    } else {
                        conversationModel.setHaveAtMe(0);
                    }
                } else {
                    conversationModel.setHaveAtMe(0);
                }
            } else {
                conversationModel.setHaveAtMe(0);
            }
            KeyValue haveAtMeKey = new KeyValue("haveAtMe", conversationModel.getHaveAtMe());
            KeyValue lastMsgKey;
            // Burn messages are drawn as 42 or 43, never 1 or 2, so the group preview is the burn
            // code rather than the text.
            if (lastMessage.getMsgTypeAndFrom() != 1 && lastMessage.getMsgTypeAndFrom() != 2) {
                conversationModel.setLastMsg(conversationModel.getLastMsg());
                lastMsgKey = new KeyValue("lastMsg", conversationModel.getLastMsg());
            } else {
                conversationModel.setLastMsg(lastMessage.getMsgBodyA());
                lastMsgKey = new KeyValue("lastMsg", lastMessage.getMsgBodyA());
            }
            ConversationModel model = XUtilsDBManager.getInstance().getDbManager().selector(ConversationModel.class).where(WhereBuilder.b("groupID", "=", Long.valueOf(conversationModel.getGroupID()))
                    .and("receiveTargetType", "=", conversationModel.getReceiveTargetType())
                    .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                    .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress())).findFirst();
            // A new group row gets every field at once; an existing row is updated with the group
            // name, avatar, latest sender and flags from this message.
            if (model == null) {
                ConversationModel model1 = new ConversationModel();
                model1.setGroupID(lastMessage.getToPassportID());
                model1.setAvatar(lastMessage.getToAvatarURL());
                model1.setGroupName(lastMessage.getToPassportName());
                model1.setSendTime(conversationModel.getSendTime());
                model1.setReceiveTargetType(conversationModel.getReceiveTargetType());
                model1.setMsgID(conversationModel.getMsgID());
                model1.setLastMsg(conversationModel.getLastMsg());
                model1.setHaveAtMe(conversationModel.getHaveAtMe());
                model1.setHardwareDeviceID(conversationModel.getHardwareDeviceID());
                model1.setDeviceBlockChainAddress(conversationModel.getDeviceBlockChainAddress());
                model1.setFriendPassportID(conversationModel.getFriendPassportID());
                model1.setFriendPassportName(lastMessage.getFromPassportName());
                model1.setFriendNickName(lastMessage.getFromNickName());
                model1.setMsgType(conversationModel.getMsgType());
                model1.setIsSecretMode(conversationModel.getIsSecretMode());
                model1.setFromCategoryName(conversationModel.getFromCategoryName());
                model1.setIsModifyGroupName(conversationModel.getIsModifyGroupName());
                if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                    model1.setIsRead(1);
                    model1.setIsOtherDeviceRead(1);
                } else {
                    model1.setIsRead(0);
                    model1.setIsOtherDeviceRead(0);
                }
                XUtilsDBManager.getInstance().getDbManager().save(model1);
            } else {
                XUtilsDBManager.getInstance().getDbManager().update(ConversationModel.class, WhereBuilder.b().and("groupID", "=", Long.valueOf(conversationModel.getGroupID()))
                                .and("receiveTargetType", "=", conversationModel.getReceiveTargetType())
                                .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                                .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()),
                        isReadKey,
                        isOtherDeviceReadKey,
                        lastMsgKey,
                        sendTimeKey,
                        receiveTargetTypeKey,
                        msgIdKey,
                        haveAtMeKey,
                        groupNameKey,
                        friendPidKey,
                        friendPnameKey,
                        friendNickNameKey,
                        msgTypeKey,
                        isSecretModeKey,
                        isModifyGroupNameKey,
                        groupAvatarKey);
            }
            // Only the group branch sends this refresh; handleMsg sends its own refresh broadcasts
            // after dispatch in either case.
            sendBroadcast(new Intent("refresh_conversation_list"));
        }
    }

    /**
     * Maps burn types 1 to 6 onto the preview codes "5", "8", "9", "10", "11" and "12"; any other
     * value, including 0, falls back to "5".
     */
    private String getBurnType(int msgBurnType) {
        switch (msgBurnType) {
            case 1:
                return "5";
            case 2:
                return "8";
            case 3:
                return "9";
            case 4:
                return "10";
            case 5:
                return "11";
            case 6:
                return "12";
        }
        return "5";
    }

    /**
     * 判断应用是否在前台
     *
     * @return
     */
    public boolean isAppOnFreground() {
        // Looks for this package's process among the running processes with foreground importance;
        // a null process list counts as background.
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解密获取内容
     *
     * @param content
     * @return
     */
    private String decryptByPrivateKey(String content) {
        // Returns an empty string without decrypting when no private key is saved, so callers then
        // store and broadcast an empty body.
        String result = "";
        String userPrivateKey = PreferenceUtils.getPrefString(this, "userPrivateKey", "");
        if (!TextUtils.isEmpty(userPrivateKey)) {
            result = RSAUtils.decryptText(userPrivateKey, content);
        }
        return result;
    }

    /**
     * 设置语言
     */
    private void setLanguage() {
        // Reapplies the saved language to this service's resources; run in onCreate and on every
        // SWITCH_LANGUAGE broadcast.
        LanguageUtil.applyLanguage(this);
    }

    /**
     * 处理名片消息
     *
     * @param lastMessage
     * @param conversationModel
     * @param businessCardModel
     * @param msgBody
     * @throws DbException
     * @throws JSONException
     */
    private void handleBusinessCard(MessagesModel lastMessage, ConversationModel conversationModel, BusinessCardModel businessCardModel, String msgBody) throws DbException, JSONException {
        // Business cards are drawn as 13 on the local side and 14 on the peer's side.
        if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
            lastMessage.setMsgTypeAndFrom(13);
        } else {
            lastMessage.setMsgTypeAndFrom(14);
        }

        if (!DbUtils.findMessageBymsgID(lastMessage.getAutoID(), lastMessage.getHardwareDeviceID(), lastMessage.getDeviceBlockChainAddress())) {
            XUtilsDBManager.getInstance().getDbManager().save(lastMessage);
        }

        if ((lastMessage.getFromPassportID() != pid && deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress()))
                || !deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress())) {
            KeyValue friendPortraitKey = new KeyValue("fromHeadUrl", lastMessage.getFromHeadUrl());
            KeyValue userCategoryName = new KeyValue("categoryName", lastMessage.getFromCategoryName());
            XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class,
                    WhereBuilder.b().and("fromPassportID", "=", lastMessage.getFromPassportID())
                            .and("receiveTargetType", "=", lastMessage.getReceiveTargetType())
                            .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                            .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()),
                    friendPortraitKey, userCategoryName);
        }

        // The card row is saved on every delivery, after the duplicate check has already decided
        // whether the message itself is stored.
        XUtilsDBManager.getInstance().getDbManager().save(businessCardModel);

        conversationModel.setMsgID(lastMessage.getAutoID());
        conversationModel.setSendTime(DateUtils.getConversationTime());
        conversationModel.setReceiveTargetType(lastMessage.getReceiveTargetType());
        // Preview code "2" marks a card in the conversation list, because updateConversation uses
        // the text only for bubble types 1 and 2.
        conversationModel.setLastMsg("2");
        updateConversation(lastMessage, conversationModel, msgBody);
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains(getString(R.string.already_friend))) {
            sendBroadcast(new Intent("com.mv.ml.addfriend"));
        }
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains("邀请您加入")) {
            sendBroadcast(new Intent("com.mv.ml.creategroup"));
        }
    }

    /**
     * 处理红包消息
     *
     * @param lastMessage
     * @param conversationModel
     * @param redPacketModel
     * @param msgBody
     * @throws DbException
     * @throws JSONException
     */
    private void handleRedPacket(MessagesModel lastMessage, ConversationModel conversationModel, RedPacketModel redPacketModel, String msgBody) throws DbException, JSONException {
        // Red packets are drawn as 40 on the local side and 41 on the peer's side.
        if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
            lastMessage.setMsgTypeAndFrom(40);
        } else {
            lastMessage.setMsgTypeAndFrom(41);
        }

        if (!DbUtils.findMessageBymsgID(lastMessage.getAutoID(), lastMessage.getHardwareDeviceID(), lastMessage.getDeviceBlockChainAddress())) {
            XUtilsDBManager.getInstance().getDbManager().save(lastMessage);
        }

        if ((lastMessage.getFromPassportID() != pid && deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress()))
                || !deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress())) {
            KeyValue friendPortraitKey = new KeyValue("fromHeadUrl", lastMessage.getFromHeadUrl());
            KeyValue userCategoryName = new KeyValue("categoryName", lastMessage.getFromCategoryName());
            XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class,
                    WhereBuilder.b().and("fromPassportID", "=", lastMessage.getFromPassportID())
                            .and("receiveTargetType", "=", lastMessage.getReceiveTargetType())
                            .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                            .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()),
                    friendPortraitKey, userCategoryName);
        }

        // The red-packet row, linked by msgID and address, is saved on every delivery.
        XUtilsDBManager.getInstance().getDbManager().save(redPacketModel);

        conversationModel.setMsgID(lastMessage.getAutoID());
        conversationModel.setSendTime(DateUtils.getConversationTime());
        conversationModel.setReceiveTargetType(lastMessage.getReceiveTargetType());
        // Preview code "13" marks a red packet in the conversation list.
        conversationModel.setLastMsg("13");
        updateConversation(lastMessage, conversationModel, msgBody);
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains(getString(R.string.already_friend))) {
            sendBroadcast(new Intent("com.mv.ml.addfriend"));
        }
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains("邀请您加入")) {
            sendBroadcast(new Intent("com.mv.ml.creategroup"));
        }
    }


    /**
     * 处理地址位置消息
     *
     * @param lastMessage
     * @param conversationModel
     * @param locationAddressModel
     * @param msgBody
     * @throws JSONException
     * @throws DbException
     */
    private void handleLocation(MessagesModel lastMessage, ConversationModel conversationModel, LocationAddressModel locationAddressModel,
                                String msgBody) throws JSONException, DbException {
        // Locations are drawn as 9 on the local side and 10 on the peer's side.
        if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
            lastMessage.setMsgTypeAndFrom(9);
        } else {
            lastMessage.setMsgTypeAndFrom(10);
        }

        if (!DbUtils.findMessageBymsgID(lastMessage.getAutoID(), lastMessage.getHardwareDeviceID(), lastMessage.getDeviceBlockChainAddress())) {
            XUtilsDBManager.getInstance().getDbManager().save(lastMessage);
        }

        if ((lastMessage.getFromPassportID() != pid && deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress()))
                || !deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress())) {
            KeyValue userAvatarKey = new KeyValue("fromHeadUrl", lastMessage.getFromHeadUrl());
            KeyValue userCategoryName = new KeyValue("categoryName", lastMessage.getFromCategoryName());
            XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class,
                    WhereBuilder.b().and("fromPassportID", "=", lastMessage.getFromPassportID())
                            .and("receiveTargetType", "=", lastMessage.getReceiveTargetType())
                            .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                            .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()),
                    userAvatarKey, userCategoryName);
        }

        // The location row is saved on every delivery, linked to the message by msgID and address.
        XUtilsDBManager.getInstance().getDbManager().save(locationAddressModel);


        conversationModel.setMsgID(lastMessage.getAutoID());
        conversationModel.setLastMsg(lastMessage.getMsgBodyA());
        conversationModel.setSendTime(DateUtils.getConversationTime());
        conversationModel.setReceiveTargetType(lastMessage.getReceiveTargetType());
        // The conversation preview ends up as code "1"; updateConversation writes it because
        // location bubbles are not type 1 or 2.
        conversationModel.setLastMsg("1");
        updateConversation(lastMessage, conversationModel, msgBody);
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains(getString(R.string.already_friend))) {
            sendBroadcast(new Intent("com.mv.ml.addfriend"));
        }
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains("邀请您加入")) {
            sendBroadcast(new Intent("com.mv.ml.creategroup"));
        }
    }


    /**
     * 处理语音消息
     *
     * @param lastMessage
     * @param conversationModel
     * @param msgBody
     * @throws JSONException
     */
    private void handleAudio(MessagesModel lastMessage, ConversationModel conversationModel, String msgBody) throws JSONException, DbException {
        // Voice clips are drawn as 5 on the local side and 6 on the peer's side; the voice status
        // starts at 1 for own clips and 0 for received ones.
        if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
            lastMessage.setMsgTypeAndFrom(5);
            lastMessage.setVoiceMsgStatus(1);
        } else {
            lastMessage.setMsgTypeAndFrom(6);
            lastMessage.setVoiceMsgStatus(0);
        }
        try {
            if (!DbUtils.findMessageBymsgID(lastMessage.getAutoID(), lastMessage.getHardwareDeviceID(), lastMessage.getDeviceBlockChainAddress())) {
                XUtilsDBManager.getInstance().getDbManager().save(lastMessage);
            }
            if ((lastMessage.getFromPassportID() != pid && deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress()))
                    || !deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress())) {
                KeyValue friendPortraitKey = new KeyValue("fromHeadUrl", lastMessage.getFromHeadUrl());
                KeyValue userCategoryName = new KeyValue("categoryName", lastMessage.getFromCategoryName());
                XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class,
                        WhereBuilder.b().and("fromPassportID", "=", lastMessage.getFromPassportID())
                                .and("receiveTargetType", "=", lastMessage.getReceiveTargetType())
                                .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                                .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()),
                        friendPortraitKey, userCategoryName);
            }
            // Only clips from other accounts are downloaded, from the full server URL, to a file
            // name taken from the last "/" onward, for example "a/b/c.amr" gives "/c.amr", and the
            // message ID is passed along with it.
            if ((lastMessage.getFromPassportID() != pid && deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress()))
                    || !deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress())) {
                DownloadFileUtils.downLoadFile(ProtocolUtil.getFullServerUrl(lastMessage.getMsgBodyA()), lastMessage.getMsgBodyA().substring(lastMessage.getMsgBodyA().lastIndexOf("/"), lastMessage.getMsgBodyA().length()), lastMessage.getAutoID(), new DownloadFileUtils.onSuccessListener() {
                    @Override
                    public void onSuccess(String path, String name) {

                    }
                });
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        conversationModel.setMsgID(lastMessage.getAutoID());
        conversationModel.setSendTime(DateUtils.getConversationTime());
        conversationModel.setReceiveTargetType(lastMessage.getReceiveTargetType());
        // Preview code "4" marks a voice clip in the conversation list.
        conversationModel.setLastMsg("4");
        updateConversation(lastMessage, conversationModel, msgBody);
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains(getString(R.string.already_friend))) {
            sendBroadcast(new Intent("com.mv.ml.addfriend"));
        }
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains("邀请您加入")) {
            sendBroadcast(new Intent("com.mv.ml.creategroup"));
        }
    }


    /**
     * 处理图片
     *
     * @param lastMessage
     * @param conversationModel
     * @param msgBody
     */
    private void handlePicture(MessagesModel lastMessage, ConversationModel conversationModel, String msgBody) throws DbException, JSONException {
        // Pictures are drawn as 3 on the local side and 4 on the peer's side.
        if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
            lastMessage.setMsgTypeAndFrom(3);
        } else {
            lastMessage.setMsgTypeAndFrom(4);
        }
        try {
            if (!DbUtils.findMessageBymsgID(lastMessage.getAutoID(), lastMessage.getHardwareDeviceID(), lastMessage.getDeviceBlockChainAddress())) {
                XUtilsDBManager.getInstance().getDbManager().save(lastMessage);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        if ((lastMessage.getFromPassportID() != pid && deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress()))
                || !deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress())) {
            KeyValue friendPortraitKey = new KeyValue("fromHeadUrl", lastMessage.getFromHeadUrl());
            KeyValue userCategoryName = new KeyValue("categoryName", lastMessage.getFromCategoryName());
            XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class,
                    WhereBuilder.b().and("fromPassportID", "=", lastMessage.getFromPassportID())
                            .and("receiveTargetType", "=", lastMessage.getReceiveTargetType())
                            .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                            .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()),
                    friendPortraitKey, userCategoryName);
        }

        conversationModel.setMsgID(lastMessage.getAutoID());
        conversationModel.setSendTime(DateUtils.getConversationTime());
        conversationModel.setReceiveTargetType(lastMessage.getReceiveTargetType());
        // Preview code "3" marks a picture in the conversation list.
        conversationModel.setLastMsg("3");
        updateConversation(lastMessage, conversationModel, msgBody);
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains(getString(R.string.already_friend))) {
            sendBroadcast(new Intent("com.mv.ml.addfriend"));
        }
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains("邀请您加入")) {
            sendBroadcast(new Intent("com.mv.ml.creategroup"));
        }
    }


    /**
     * 发送忙线状态消息
     *
     * @param fromPid
     * @param lastMessage
     */
    private void sendBusyMsg(int fromPid, MessagesModel lastMessage) {
        // Builds a call record of operation type 4 addressed back to the caller and sends it
        // through the WebSocketClient singleton rather than this service's socket; the model
        // filled alongside it gets the matching voice (46) or video (44) bubble type.
        MessagesModel busyModel = new MessagesModel();
        try {

            String uuid = UUID.randomUUID().toString();

            JSONObject msgDataJson = new JSONObject();
            msgDataJson.put("msgData", "对方正在通话，请稍后再试");
            msgDataJson.put("sendID", fromPid);
            msgDataJson.put("uuid", uuid);
            msgDataJson.put("type", 4);

            JSONObject msgBodyJson = new JSONObject();
            msgBodyJson.put("FromPassportID", fromPid);
            msgBodyJson.put("MsgData", msgDataJson);
            // The record reuses the incoming call's message type, so a voice call is answered with
            // a voice record and a video call with a video record.
            msgBodyJson.put("MsgType", "" + lastMessage.getMsgType());
            msgBodyJson.put("ReceiveTargetType", "0");
            msgBodyJson.put("ToPassportID", lastMessage.getFromPassportID());

            JSONObject cmdJson = new JSONObject();
            cmdJson.put("Cmd", "2");
            cmdJson.put("MsgBody", msgBodyJson);

            if (lastMessage.getMsgType() == 18) {
                busyModel.setMsgTypeAndFrom(46);
                busyModel.setMsgBodyA(getString(R.string.conversation_extra_voice_call));
            } else if (lastMessage.getMsgType() == 8) {
                busyModel.setMsgTypeAndFrom(44);
                busyModel.setMsgBodyA(getString(R.string.conversation_extra_video_call));
            }
            busyModel.setIsReCall(0);
            busyModel.setIsOtherDeviceRead(0);
            busyModel.setIsRead(1);
            busyModel.setSendTime(DateUtils.getTime());
            busyModel.setSendStatus(2);
            busyModel.setFromPassportID(fromPid);
            busyModel.setMsgResourceUUID(uuid);
            busyModel.setFromHeadUrl(PreferenceUtils.getPrefString(this, ConfigUtil.USERAVATAR, ""));

            try {
                WebSocketClient.getInstance(this).sendMsg(cmdJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理文本消息
     *
     * @param lastMessage
     * @param conversationModel
     * @param msgBody
     */
    private void handleText(MessagesModel lastMessage, ConversationModel conversationModel, String msgBody) throws DbException, JSONException {
        // Text is drawn as 1 on the local side and 2 on the peer's side; these two values make
        // updateConversation use the message text itself as the preview.
        if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
            lastMessage.setMsgTypeAndFrom(1);
        } else {
            lastMessage.setMsgTypeAndFrom(2);
        }

        // The msgID, device ID and address identify a stored message, so repeated deliveries are
        // not saved twice, while the conversation is still updated.
        if (!DbUtils.findMessageBymsgID(lastMessage.getAutoID(), lastMessage.getHardwareDeviceID(), lastMessage.getDeviceBlockChainAddress())) {
            XUtilsDBManager.getInstance().getDbManager().save(lastMessage);
        }

        if ((lastMessage.getFromPassportID() != pid && deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress()))
                || !deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress())) {
            KeyValue friendPortraitKey = new KeyValue("fromHeadUrl", lastMessage.getFromHeadUrl());
            KeyValue userCategoryName = new KeyValue("categoryName", lastMessage.getFromCategoryName());
            XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class,
                    WhereBuilder.b().and("fromPassportID", "=", lastMessage.getFromPassportID())
                            .and("receiveTargetType", "=", lastMessage.getReceiveTargetType())
                            .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                            .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()),
                    friendPortraitKey, userCategoryName);
        }
        conversationModel.setMsgID(lastMessage.getAutoID());
        conversationModel.setSendTime(DateUtils.getConversationTime());
        conversationModel.setReceiveTargetType(lastMessage.getReceiveTargetType());
        updateConversation(lastMessage, conversationModel, msgBody);
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains(getString(R.string.already_friend))) {
            sendBroadcast(new Intent("com.mv.ml.addfriend"));
        }
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains("邀请您加入")) {
            sendBroadcast(new Intent("com.mv.ml.creategroup"));
        }
    }

    /**
     * 更新会话
     *
     * @param lastMessage
     * @param conversationModel
     * @param msgBody
     * @throws DbException
     * @throws JSONException
     */
    private void updateConversation(MessagesModel lastMessage, ConversationModel conversationModel, String msgBody) throws DbException, JSONException {
        // Upserts the conversation row for a stored message: friend chats (0) are keyed by
        // friendPassportID and group chats (1) by groupID, each with the device ID and address;
        // other target types change nothing.
        KeyValue isOtherDeviceReadKey = new KeyValue("isOtherDeviceRead", 0);
        KeyValue isReadKey = new KeyValue("isRead", 0);
        KeyValue isReCallKey = new KeyValue("isReCall", 0);
        KeyValue sendTimeKey = new KeyValue("sendTime", conversationModel.getSendTime());
        KeyValue receiveTargetTypeKey = new KeyValue("receiveTargetType", conversationModel.getReceiveTargetType());
        KeyValue msgIdKey = new KeyValue("msgID", conversationModel.getMsgID());
        KeyValue groupNameKey = new KeyValue("groupName", lastMessage.getToPassportName());
        KeyValue friendPidKey = new KeyValue("friendPassportID", lastMessage.getFromPassportID());
        KeyValue friendPnameKey = new KeyValue("friendPassportName", lastMessage.getFromPassportName());
        KeyValue friendNickNameKey = new KeyValue("friendNickName", lastMessage.getFromNickName());
        KeyValue msgTypeKey = new KeyValue("msgType", lastMessage.getMsgType());
        KeyValue avatarKey;
        // The avatar column always shows the other party: the recipient when the message is from
        // the local user, otherwise the sender.
        if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
            avatarKey = new KeyValue("avatar", lastMessage.getToAvatarURL());
        } else {
            avatarKey = new KeyValue("avatar", lastMessage.getFromHeadUrl());
        }
        Logger.e("ChatService", "消息类型:" + lastMessage.getMsgType());
        KeyValue isSecretModeKey = new KeyValue("isSecretMode", conversationModel.getIsSecretMode());
        KeyValue categoryNameKey = new KeyValue("categoryName", conversationModel.getFromCategoryName());
        KeyValue isModifyGroupNameKey = new KeyValue("isModifyGroupName", conversationModel.getIsModifyGroupName());
        if (conversationModel.getReceiveTargetType() == 0) {        // 好友消息
            KeyValue lastMsgKey;
            // Text bubbles (1 and 2) use their own text as the preview; every other bubble keeps
            // the code its caller put on the conversation model.
            if (lastMessage.getMsgTypeAndFrom() != 1 && lastMessage.getMsgTypeAndFrom() != 2) {
                conversationModel.setLastMsg(conversationModel.getLastMsg());
                lastMsgKey = new KeyValue("lastMsg", conversationModel.getLastMsg());
            } else {
                conversationModel.setLastMsg(lastMessage.getMsgBodyA());
                lastMsgKey = new KeyValue("lastMsg", lastMessage.getMsgBodyA());
            }
            ConversationModel model = XUtilsDBManager.getInstance().getDbManager().selector(ConversationModel.class).where(WhereBuilder.b("friendPassportID", "=", conversationModel.getFriendPassportID())
                    .and("receiveTargetType", "=", conversationModel.getReceiveTargetType())
                    .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                    .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress())).findFirst();
            // A new friend row is read for own messages and unread for received ones; an existing
            // row is updated instead, and that update always resets both read flags to 0 and
            // clears the recall flag.
            if (model == null) {
                ConversationModel model1 = new ConversationModel();
                if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                    model1.setAvatar(lastMessage.getToAvatarURL());
                    model1.setFriendPassportID(conversationModel.getFriendPassportID());
                    model1.setFriendPassportName(lastMessage.getToPassportName());
                    model1.setFriendNickName(lastMessage.getToNickName());
                    model1.setReceiveTargetType(0);
                    model1.setIsRead(1);
                    model1.setIsOtherDeviceRead(1);
                } else {
                    model1.setAvatar(lastMessage.getFromHeadUrl());
                    model1.setFriendPassportID(conversationModel.getFriendPassportID());
                    model1.setFriendPassportName(lastMessage.getFromPassportName());
                    model1.setFriendNickName(lastMessage.getFromNickName());
                    model1.setReceiveTargetType(0);
                    model1.setIsRead(0);
                    model1.setIsOtherDeviceRead(0);
                }
                model1.setSendTime(conversationModel.getSendTime());
                model1.setReceiveTargetType(conversationModel.getReceiveTargetType());
                model1.setMsgID(conversationModel.getMsgID());
                model1.setLastMsg(conversationModel.getLastMsg());
                model1.setHardwareDeviceID(conversationModel.getHardwareDeviceID());
                model1.setDeviceBlockChainAddress(conversationModel.getDeviceBlockChainAddress());
                model1.setMsgType(conversationModel.getMsgType());
                XUtilsDBManager.getInstance().getDbManager().save(model1);
            } else {
                XUtilsDBManager.getInstance().getDbManager().update(ConversationModel.class, WhereBuilder.b().and("friendPassportID", "=", conversationModel.getFriendPassportID())
                                .and("receiveTargetType", "=", conversationModel.getReceiveTargetType())
                                .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                                .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()),
                        isReadKey,
                        isReCallKey,
                        isOtherDeviceReadKey,
                        lastMsgKey,
                        sendTimeKey,
                        receiveTargetTypeKey,
                        msgIdKey,
                        msgTypeKey,
                        avatarKey);
            }
        } else if (conversationModel.getReceiveTargetType() == 1) {        // 群组消息
            KeyValue groupAvatarKey = new KeyValue("avatar", lastMessage.getToAvatarURL());
            // The mention flag is set only when a message from another account lists the local
            // passport ID in atPerson; any other case clears it.
            if ((msgBody != null && !msgBody.equals("") && lastMessage.getFromPassportID() != pid
                    && deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress()))
                    || !deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress())) {
                JSONObject msgBodyObj = new JSONObject(msgBody);
                if (!msgBodyObj.isNull("atPerson")) {
                    if (!TextUtils.isEmpty(msgBodyObj.getString("atPerson"))) {
                        String[] atPersons = msgBodyObj.getString("atPerson").split(",");
                        for (String atPerson : atPersons) {
                            if (Integer.parseInt(atPerson) == pid) {
                                conversationModel.setHaveAtMe(1);
                                break;
                            }
                            conversationModel.setHaveAtMe(0);
                        }
                    } else {
                        conversationModel.setHaveAtMe(0);
                    }
                } else {
                    conversationModel.setHaveAtMe(0);
                }
            } else {
                conversationModel.setHaveAtMe(0);
            }
            KeyValue haveAtMeKey = new KeyValue("haveAtMe", conversationModel.getHaveAtMe());
            KeyValue lastMsgKey;
            if (lastMessage.getMsgTypeAndFrom() != 1 && lastMessage.getMsgTypeAndFrom() != 2) {
                conversationModel.setLastMsg(conversationModel.getLastMsg());
                lastMsgKey = new KeyValue("lastMsg", conversationModel.getLastMsg());
            } else {
                conversationModel.setLastMsg(lastMessage.getMsgBodyA());
                lastMsgKey = new KeyValue("lastMsg", lastMessage.getMsgBodyA());
            }
            ConversationModel model = XUtilsDBManager.getInstance().getDbManager().selector(ConversationModel.class).where(WhereBuilder.b("groupID", "=", Long.valueOf(conversationModel.getGroupID()))
                    .and("receiveTargetType", "=", conversationModel.getReceiveTargetType())
                    .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                    .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress())).findFirst();
            // A new group row takes the group name and avatar from the recipient fields and the
            // latest sender from the sender fields; an update overwrites the same columns plus the
            // secret-mode, category and name-changed flags.
            if (model == null) {
                ConversationModel model1 = new ConversationModel();
                model1.setGroupID(lastMessage.getToPassportID());
                model1.setAvatar(lastMessage.getToAvatarURL());
                model1.setGroupName(lastMessage.getToPassportName());
                model1.setSendTime(conversationModel.getSendTime());
                model1.setReceiveTargetType(conversationModel.getReceiveTargetType());
                model1.setMsgID(conversationModel.getMsgID());
                model1.setLastMsg(conversationModel.getLastMsg());
                model1.setHaveAtMe(conversationModel.getHaveAtMe());
                model1.setHardwareDeviceID(conversationModel.getHardwareDeviceID());
                model1.setDeviceBlockChainAddress(conversationModel.getDeviceBlockChainAddress());
                model1.setFriendPassportID(conversationModel.getFriendPassportID());
                model1.setFriendPassportName(lastMessage.getFromPassportName());
                model1.setFriendNickName(lastMessage.getFromNickName());
                model1.setMsgType(conversationModel.getMsgType());
                model1.setIsSecretMode(conversationModel.getIsSecretMode());
                model1.setFromCategoryName(conversationModel.getFromCategoryName());
                model1.setIsModifyGroupName(conversationModel.getIsModifyGroupName());
                if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                    model1.setIsRead(1);
                    model1.setIsOtherDeviceRead(1);
                } else {
                    model1.setIsRead(0);
                    model1.setIsOtherDeviceRead(0);
                }
                XUtilsDBManager.getInstance().getDbManager().save(model1);
            } else {
                XUtilsDBManager.getInstance().getDbManager().update(ConversationModel.class, WhereBuilder.b().and("groupID", "=", Long.valueOf(conversationModel.getGroupID()))
                                .and("receiveTargetType", "=", conversationModel.getReceiveTargetType())
                                .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                                .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()),
                        isReadKey,
                        isReCallKey,
                        isOtherDeviceReadKey,
                        lastMsgKey,
                        sendTimeKey,
                        receiveTargetTypeKey,
                        msgIdKey,
                        haveAtMeKey,
                        groupNameKey,
                        friendPidKey,
                        friendPnameKey,
                        friendNickNameKey,
                        msgTypeKey,
                        isSecretModeKey,
                        categoryNameKey,
                        isModifyGroupNameKey,
                        groupAvatarKey);
            }
            sendBroadcast(new Intent("refresh_conversation_list"));
        }
    }

    /**
     * 创建群
     *
     * @param lastMessage
     * @param conversationModel
     * @param msgBody
     * @throws DbException
     * @throws JSONException
     */
    private void createGroup(MessagesModel lastMessage, ConversationModel conversationModel, String msgBody) throws DbException, JSONException {
        // Group invitations are stored as text bubbles (1 or 2), so their rendered text becomes
        // the conversation preview.
        if (lastMessage.getFromPassportID() == pid && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
            lastMessage.setMsgTypeAndFrom(1);
        } else {
            lastMessage.setMsgTypeAndFrom(2);
        }
        // The invitation text is written from the local user's view for own invitations, names the
        // inviter masked in secret mode, and otherwise names the inviter by display nickname, with
        // the invited names taken from the original body text.
        if (lastMessage.getMsgType() == 26) {
            lastMessage.setMsgBodyA(pid == lastMessage.getFromPassportID() && lastMessage.getDeviceBlockChainAddress().equals(deviceBlockChainAddress) ?
                    getString(R.string.my_invite_join_group, lastMessage.getMsgBodyA()) : conversationModel.getIsSecretMode() == 1 ?
                    getString(R.string.invite_join_group_other, StringUtils.setPrivacy(lastMessage.getShowFromNickName()), lastMessage.getMsgBodyA()) :
                    getString(R.string.invite_join_group_other, lastMessage.getShowFromNickName(), lastMessage.getMsgBodyA()));
        }
        // Saved once per msgID like the other handlers; a repeat still refreshes avatars and the
        // conversation.
        if (!DbUtils.findMessageBymsgID(lastMessage.getAutoID(), lastMessage.getHardwareDeviceID(), lastMessage.getDeviceBlockChainAddress()))
            XUtilsDBManager.getInstance().getDbManager().save(lastMessage);
        if ((lastMessage.getFromPassportID() != pid && deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress()))
                || !deviceBlockChainAddress.equals(lastMessage.getDeviceBlockChainAddress())) {
            KeyValue friendPortraitKey = new KeyValue("fromHeadUrl", lastMessage.getFromHeadUrl());
            KeyValue userCategoryName = new KeyValue("categoryName", lastMessage.getFromCategoryName());
            XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class,
                    WhereBuilder.b().and("fromPassportID", "=", lastMessage.getFromPassportID())
                            .and("receiveTargetType", "=", lastMessage.getReceiveTargetType())
                            .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID())
                            .and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()),
                    friendPortraitKey, userCategoryName);
        }
        conversationModel.setMsgID(lastMessage.getAutoID());
        conversationModel.setSendTime(DateUtils.getConversationTime());
        conversationModel.setReceiveTargetType(lastMessage.getReceiveTargetType());
        updateConversation(lastMessage, conversationModel, msgBody);
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains(getString(R.string.already_friend))) {
            sendBroadcast(new Intent("com.mv.ml.addfriend"));
        }
        if (!TextUtils.isEmpty(lastMessage.getMsgBodyA()) && lastMessage.getMsgBodyA().contains("邀请您加入")) {
            sendBroadcast(new Intent("com.mv.ml.creategroup"));
        }
    }


    /**
     * 处理撤回消息
     *
     * @param msgJson
     */
    private void handleBackOut(JSONObject msgJson) throws JSONException {
        // 私人消息的撤回提示(xxx撤回了一条消息)，群组消息的撤回提示(你撤回了一条消息，xxx撤回了一条消息)
        String deviceBlockChain = msgJson.getString("deviceBlockChainAddress");
        // Applies a recall: the recalled message row (matched by autoID and address) gets the
        // recall flag, a notice text and type 13, and a conversation whose latest message is that
        // row gets the same notice as its preview.
        String backOutHeadURL = msgJson.getString("backOutHeadURL");
        KeyValue keyValue4 = new KeyValue("isReCall", 1);
        KeyValue keyValue3 = new KeyValue("msgType", msgJson.getInt("msgType"));
        KeyValue keyValue;
        KeyValue keyValue2;
        // Own recalls show revoke_content; others show revoke_content_other in friend chats and
        // revoke_content_someone with the quoted name in groups, masked by setPrivacy in secret
        // mode.
        if (msgJson.getInt("backOutPassportID") == pid && msgJson.getString("deviceBlockChainAddress").equals(deviceBlockChainAddress)) {
            keyValue = new KeyValue("msgBodyA", getString(R.string.revoke_content));
            keyValue2 = new KeyValue("lastMsg", getString(R.string.revoke_content));
        } else {
            int receiveTargetType = msgJson.getInt("receiveTargetType");
            if (msgJson.getInt("isSecretMode") == 0) {
                keyValue = new KeyValue("msgBodyA", receiveTargetType == 0 ? getString(R.string.revoke_content_other) : getString(R.string.revoke_content_someone, "\"" + msgJson.getString("backOutPassportName") + "\""));
                keyValue2 = new KeyValue("lastMsg", receiveTargetType == 0 ? getString(R.string.revoke_content_other) : getString(R.string.revoke_content_someone, "\"" + msgJson.getString("backOutPassportName") + "\""));
            } else {
                keyValue = new KeyValue("msgBodyA",
                        receiveTargetType == 0 ? getString(R.string.revoke_content_other) : getString(R.string.revoke_content_someone, "\"" + StringUtils.setPrivacy(msgJson.getString("backOutPassportName")) + "\""));
                keyValue2 = new KeyValue("lastMsg",
                        receiveTargetType == 0 ? getString(R.string.revoke_content_other) : getString(R.string.revoke_content_someone, "\"" + StringUtils.setPrivacy(msgJson.getString("backOutPassportName")) + "\""));
            }
        }

        try {
            XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class, WhereBuilder
                    .b("autoID", "=", msgJson.getString("autoID")).and("deviceBlockChainAddress", "=", deviceBlockChain), keyValue4, keyValue, keyValue3);
            // Only a conversation whose msgID equals the recalled ID is changed, so recalling an
            // older message leaves the preview alone.
            XUtilsDBManager.getInstance().getDbManager().update(ConversationModel.class, WhereBuilder.b()
                            .and("msgID", "=", msgJson.getString("autoID"))
                            .and("deviceBlockChainAddress", "=", deviceBlockChain),
                    keyValue2, keyValue3);
            // For recalls by other accounts, that person's stored messages and the matching
            // conversation get the avatar sent with the recall.
            if ((msgJson.getInt("backOutPassportID") != pid && msgJson.getString("deviceBlockChainAddress").equals(deviceBlockChainAddress))
                    || !msgJson.getString("deviceBlockChainAddress").equals(deviceBlockChainAddress)) {
                KeyValue avatarKey = new KeyValue("avatar", backOutHeadURL);
                KeyValue headUrlKey = new KeyValue("fromHeadUrl", backOutHeadURL);
                XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class,
                        WhereBuilder.b("fromPassportID", "=", msgJson.getInt("backOutPassportID")).and("deviceBlockChainAddress", "=", deviceBlockChain),
                        headUrlKey);
                XUtilsDBManager.getInstance().getDbManager().update(ConversationModel.class,
                        WhereBuilder.b().and("msgID", "=", msgJson.getString("autoID")).and("deviceBlockChainAddress", "=", deviceBlockChain),
                        avatarKey);
            }
        } catch (DbException e) {
            Logger.e("撤回消息更新数据库失败:", e.toString());
            e.printStackTrace();
        }
        // Removes the notification keyed by the recalling user's passport ID, even when the
        // database updates above failed.
        NotificationUtil.clearNotification(this, msgJson.getInt("backOutPassportID"));
    }

    /**
     * 显示信息通知
     *
     * @param msgJson
     */
    private void showMsgNotification(JSONObject msgJson) {
        // Builds a system notification for text, picture, voice, location, card and burn messages;
        // other types show nothing.
        try {
            String msgBody;
            String content = "";
            Intent intent;
            int mPid = msgJson.getInt("fromPassportID");
            int toPid = msgJson.getInt("toPassportID");
            String toName = msgJson.getString("toPassportName");
            int msgType = msgJson.getInt("msgType");
            int receiveTargetType = msgJson.getInt("receiveTargetType");
            int isSecretMode = msgJson.getInt("isSecretMode");
            String title = msgJson.getString("fromNickName");
            if (TextUtils.isEmpty(title)) {
                title = msgJson.getString("fromPassportName");
            }
            String fromCategoryName = msgJson.has("categoryName") ? msgJson.getString("categoryName") : "";
            // Group messages use the group ID as the notification ID and friend messages the
            // sender's, so newer messages from the same chat replace the previous notification.
            int messageId = msgJson.getInt("receiveTargetType") == 1 ? toPid : mPid;
            intent = new Intent(this, ChatMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("msgType", msgType);
            // Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
            // PendingIntent whose extras are replaced by the latest message type.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // A stored value of 0 hides message details and shows only a generic title; the
            // default 1 shows the sender and content.
            int closeMsgDetail = PreferenceUtils.getPrefInt(this, ConfigUtil.CLOSE_MSG_DETAIL, 1);
            switch (msgType) {
                case 1:
                    msgBody = msgJson.getString("msgBody");
                    JSONObject dataObject = new JSONObject(msgBody);
                    // The text arrives Base64-encoded and AES-CBC encrypted with the key from
                    // AesUtils.getAESKey; if decryption throws, the encoded text is shown as is.
                    content = dataObject.getString("msgData");
                    String disPatcherKey = AesUtils.getAESKey();
                    // 文本通知的标题：私聊为发送者昵称，群聊为群名称
                    if (receiveTargetType == 0) {
                        toName = title;
                    } else if (msgJson.getInt("isModifyGroupName") == 0 && msgJson.getInt("isSecretMode") == 1) {
                        toName = StringUtils.setPrivacyArray(toName);
                    }
                    try {
                        content = AesUtils.aes_cbc_decrypt(Base64.decode(content.getBytes("utf-8"), Base64.NO_CLOSE), disPatcherKey.getBytes(), "0392039203920311".getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Group text is prefixed with the sender, masked or replaced by the category
                    // name in secret mode, for example "Ann：hello".
                    if (receiveTargetType == 1) {
                        if (isSecretMode == 0) {
                            content = title + "：" + content;
                        } else {
                            if (TextUtils.isEmpty(fromCategoryName)) {
                                content = StringUtils.setPrivacy(title) + "：" + content;
                            } else {
                                content = fromCategoryName + "：" + content;
                            }
                        }
                    }
                    if (closeMsgDetail == 0) {
                        NotificationUtil.showNotification(this, getResources().getString(R.string.msg_notification), "", pIntent, messageId);
                    } else {
                        NotificationUtil.showNotification(this, toName, content, pIntent, messageId);
                    }
                    break;
                case 2:
                    content = getString(R.string.im_photo);
                    // For media types the sender stays as the title in friend chats; group
                    // notifications use the masked group name in secret mode and otherwise an
                    // empty title.
                    if (receiveTargetType != 0) {
                        if (msgJson.getInt("isModifyGroupName") == 0 && msgJson.getInt("isSecretMode") == 1) {
                            title = StringUtils.setPrivacyArray(toName);
                        } else {
                            title = "";
                        }
                    }

                    if (closeMsgDetail == 0) {
                        NotificationUtil.showNotification(this, getResources().getString(R.string.msg_notification), "", pIntent, messageId);
                    } else {
                        NotificationUtil.showNotification(this, title, content, pIntent, messageId);
                    }
                    break;
                case 3:
                    content = getString(R.string.im_voice);
                    if (receiveTargetType != 0) {
                        if (msgJson.getInt("isModifyGroupName") == 0 && msgJson.getInt("isSecretMode") == 1) {
                            title = StringUtils.setPrivacyArray(toName);
                        } else {
                            title = "";
                        }
                    }

                    if (closeMsgDetail == 0) {
                        NotificationUtil.showNotification(this, getResources().getString(R.string.msg_notification), "", pIntent, messageId);
                    } else {
                        NotificationUtil.showNotification(this, title, content, pIntent, messageId);
                    }
                    break;
                case 5:
                    content = getString(R.string.im_location);
                    if (receiveTargetType != 0) {
                        if (msgJson.getInt("isModifyGroupName") == 0 && msgJson.getInt("isSecretMode") == 1) {
                            title = StringUtils.setPrivacyArray(toName);
                        } else {
                            title = "";
                        }
                    }

                    if (closeMsgDetail == 0) {
                        NotificationUtil.showNotification(this, getResources().getString(R.string.msg_notification), "", pIntent, messageId);
                    } else {
                        NotificationUtil.showNotification(this, title, content, pIntent, messageId);
                    }
                    break;
                case 7:
                    content = getString(R.string.im_business_card);
                    if (receiveTargetType != 0) {
                        if (msgJson.getInt("isModifyGroupName") == 0 && msgJson.getInt("isSecretMode") == 1) {
                            title = StringUtils.setPrivacyArray(toName);
                        } else {
                            title = "";
                        }
                    }

                    if (closeMsgDetail == 0) {
                        NotificationUtil.showNotification(this, getResources().getString(R.string.msg_notification), "", pIntent, messageId);
                    } else {
                        NotificationUtil.showNotification(this, title, content, pIntent, messageId);
                    }
                    break;
                case 23:
                    if (receiveTargetType != 0) {
                        if (msgJson.getInt("isModifyGroupName") == 0 && msgJson.getInt("isSecretMode") == 1) {
                            title = StringUtils.setPrivacyArray(toName);
                        } else {
                            title = "";
                        }
                    }
                    content = getString(R.string.im_burn_read);

                    if (closeMsgDetail == 0) {
                        NotificationUtil.showNotification(this, getResources().getString(R.string.msg_notification), "", pIntent, messageId);
                    } else {
                        NotificationUtil.showNotification(this, title, content, pIntent, messageId);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 清除用户数据
     */

    protected void clearPreferenceData() {
        // Ends the session: the music player is shut down, the passport, key and login flags of
        // all three logins are removed together with cookie_im and the home setting, and the
        // shared web state is marked logged out.
        MusicPlayerUtil.getInstance(this).onDestroy();
        PreferenceUtils.removePrefKey(this, ConfigUtil.PASSPORTID);
        PreferenceUtils.removePrefKey(this, ConfigUtil.PASSPORTNAME);
        PreferenceUtils.removePrefKey(this, ConfigUtil.POWERKEY);
        PreferenceUtils.removePrefKey(this, ConfigUtil.PASSPORTID_MALL);
        PreferenceUtils.removePrefKey(this, ConfigUtil.PASSPORTNAME_MALL);
        PreferenceUtils.removePrefKey(this, ConfigUtil.POWERKEY_MALL);
        PreferenceUtils.removePrefKey(this, ConfigUtil.PASSPORTID_CHAT);
        PreferenceUtils.removePrefKey(this, ConfigUtil.PASSPORTNAME_CHAT);
        PreferenceUtils.removePrefKey(this, ConfigUtil.POWERKEY_CHAT);
        PreferenceUtils.removePrefKey(this, ConfigUtil.ISLOGIN);
        PreferenceUtils.removePrefKey(this, ConfigUtil.ISLOGINSMS);
        PreferenceUtils.removePrefKey(this, ConfigUtil.ISVIP);
        // Removing cookie_im also stops onDisconnected from reconnecting after a close started on
        // this side.
        PreferenceUtils.removePrefKey(this, "cookie_im");
        PreferenceUtils.removePrefKey(this, ConfigUtil.HOMEGB);
        SharedH5Data.instance().setLogin(false, true, "", null);
        SharedH5Data.instance().setMallLogin(false, true, "", null);
        SharedH5Data.instance().setIMLogin(false, true, "", null);
    }

    /**
     * @param pid           通话的otherPId
     * @param otherPName    通话的otherPName
     * @param type          18--音频，8--视频
     * @param operationType 0--取消，1--拒绝，2--挂断
     * @param endTime
     */
    private void sendOperationTypeMsg(int pid, String otherPName, String type, int operationType, String endTime) {
        // Sends a call record (cancel, reject, hangup and others) to the peer through the
        // WebSocketClient singleton; the pid parameter is the peer while this.pid is the local
        // sender.
        try {
            String operationStr = "";
            // Only codes 0, 1, 2, 3 and 6 have a text; any other code sends an empty msgData.
            switch (operationType) {
                case 0:
                    operationStr = getString(R.string.rc_voip_mt_cancel);
                    break;
                case 1:
                    operationStr = getString(R.string.rc_voip_mt_reject);
                    break;
                case 2:
                    operationStr = getString(R.string.rc_voip_call_terminalted);
                    break;
                case 3:
                    operationStr = getString(R.string.rc_voip_video_to_voice);
                    break;
                case 6:
                    operationStr = getString(R.string.rc_voip_call_dropped);
                    break;
            }

            String uuid = UUID.randomUUID().toString();
            JSONObject msgDataJson = new JSONObject();
            msgDataJson.put("msgData", operationStr);
            msgDataJson.put("sendID", this.pid);
            msgDataJson.put("uuid", uuid);
            msgDataJson.put("type", operationType);
            // Only hangups (2) and dropped calls (6) carry an end time, which handleVoice and
            // handleVideo store as the talk time.
            if (operationType == 2 || operationType == 6) {
                msgDataJson.put("endTime", endTime);
            }

            JSONObject msgBodyJson = new JSONObject();
            msgBodyJson.put("FromPassportID", this.pid);
            msgBodyJson.put("MsgData", msgDataJson);
            msgBodyJson.put("MsgType", type);
            msgBodyJson.put("ReceiveTargetType", "0");
            msgBodyJson.put("ToPassportID", pid);
            msgBodyJson.put("deviceBlockChainAddress", deviceBlockChainAddress);
            // The current time in milliseconds serves as the message ID, so each record gets a new
            // ID.
            msgBodyJson.put("msgID", System.currentTimeMillis());
            msgBodyJson.put("fromHeadUrl", PreferenceUtils.getPrefString(this, ConfigUtil.USERAVATAR, ""));
            msgBodyJson.put("fromNickName", "");
            msgBodyJson.put("fromPassportName", this.pname);
            msgBodyJson.put("hardWareDeviceID", this.deviceId);
            msgBodyJson.put("toHeadUrl", "");
            msgBodyJson.put("toNickName", "");
            msgBodyJson.put("toPassportName", otherPName);

            JSONObject cmdJson = new JSONObject();
            cmdJson.put("Cmd", "2");
            cmdJson.put("MsgBody", msgBodyJson);

            // Send failures are only printed; the record is not kept in mUnSendMsgList for
            // resending.
            try {
                WebSocketClient.getInstance(this).sendMsg(cmdJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重发信息
     */
    private void reSendMsg() {
        // Copies the pending texts under the list's lock before looping, because sendMsg locks and
        // may add to the same list, and runs on a new thread so onConnected returns at once.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> pending;
                synchronized (mUnSendMsgList) {
                    pending = new ArrayList<>(mUnSendMsgList);
                }
                for (int i = 0; i < pending.size(); i++) {
                    // Each resend goes through sendMsg again, which re-arms the send timeout and
                    // skips re-adding texts whose uuid is already kept.
                    sendMsg(pending.get(i));
                }
            }
        });
        thread.start();
    }

    /**
     * 发送信息超时任务
     */
    private Runnable mSendTimeOutTask = new Runnable() {
        @Override
        public void run() {
            // Fires when 20 s pass after the last tracked send without any incoming message
            // reaching dispatch; dropping a still-connected socket makes onDisconnected reconnect,
            // and onConnected then resends the kept texts.
            if (mWebSocket != null && getStatus() == WsStatus.CONNECT_SUCCESS) {
                Logger.d(TAG, "发送超时，断开连接重连");
                mWebSocket.disconnect();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e(TAG, "聊天服务停止");
        // Resetting the flag and clearing the list and timers keeps a later instance of the
        // service from acting on this one's state.
        firstNetworkBroadcastSkipped = false;
        mUnSendMsgList.clear();
        mSendHandler.removeCallbacks(mSendTimeOutTask);
        cancelReconnect();
        // Unregistering here matches the registration in onCreate; calling onDestroy without that
        // registration would throw IllegalArgumentException.
        unregisterReceiver(broadcastReceiver);
        if (mWebSocket != null) {
            // Setting the socket to null after disconnecting makes reconnectWebSocket do nothing,
            // so the disconnect callback that follows cannot schedule another attempt.
            mWebSocket.disconnect();
            mWebSocket = null;
        }
    }
}
