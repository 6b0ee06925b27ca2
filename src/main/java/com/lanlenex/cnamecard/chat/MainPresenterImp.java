/*
 * Fetches offline chat messages from the server, checks each item's signature, decrypts its body,
 * and writes messages, attachments and conversation rows into the local xUtils database.
 * getOutLineMessage asks for everything after the newest message id already stored. Its response
 * callback loops over the items, builds a MessagesModel and a ConversationModel for each, and
 * hands them by msgType to handleMessage2Db, handleVoice2Db, handleVideo2Db or handleUpdate. Those
 * helpers skip ids already stored, save the message, then insert or overwrite the matching
 * conversation row: keyed by friend for one-to-one chats and by group id for groups. Account id,
 * name, keys, device id and device address are read from preferences once, in the constructor, and
 * most queries are scoped to that device id and address.
 */
package com.lanlenex.cnamecard.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.conversation.model.BusinessCardModel;
import com.lanlenex.cnamecard.chat.conversation.model.ConversationModel;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;
import com.lanlenex.cnamecard.chat.conversation.model.LastMessagesModel;
import com.lanlenex.cnamecard.chat.conversation.model.LocationAddressModel;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.chat.conversation.model.RedPacketModel;
import com.lanlenex.cnamecard.dbmanger.DbUtils;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.DateUtils;
import com.lanlenex.cnamecard.utils.RSASignatureUtils;
import com.lanlenex.cnamecard.utils.RSAUtils;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.utils.Logger;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.StringCallback;

import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Presenter behind MainView for offline message sync. Its fields are only set in the constructor,
 * so each getOutLineMessage call starts a fresh fetch from the cursor row stored in the database
 * rather than from anything kept in memory.
 */
public class MainPresenterImp implements MainPresenter {

    private final String TAG = "MainPresenterImp";
    /**
     * Account id of the signed-in chat user, 0 when the preference is unset; compared with
     * fromPassportID throughout to tell this user's own messages from other people's.
     */
    private int pid;
    /**
     * Account name, "" when unset; only the quit-group notice (type 29) in handleUpdate uses it,
     * to recognise the current user by name instead of by id.
     */
    private String pname;
    private MainView mainView;
    private Context mContext;
    /**
     * Public key that each offline item's sign field is checked against. It is read once here, so
     * a key stored in preferences after construction is not seen until a new presenter is built.
     */
    private String serverPublicKey;
    /**
     * Address that, together with deviceId, scopes the message, conversation and cursor rows to
     * this device; it is also the second half of every "sent by me" test.
     */
    private String deviceBlockChainAddress;
    /**
     * Numeric device id, 0 when the preference is unset; written onto each saved row and used as a
     * lookup key next to the address.
     */
    private int deviceId;

    /**
     * Copies identity and key values out of preferences at construction. The view may be null, and
     * each later call to it is null-checked.
     */
    public MainPresenterImp(MainView mainView, Context context) {
        this.mainView = mainView;
        this.mContext = context;
        // The preference key here is a literal, unlike the ConfigUtil keys below; a missing value
        // gives "" and verification then runs against an empty key string.
        serverPublicKey = PreferenceUtils.getPrefString(mContext, "systemPublicKey", "");
        pid = PreferenceUtils.getPrefInt(context, ConfigUtil.PASSPORTID_CHAT, 0);
        pname = PreferenceUtils.getPrefString(context, ConfigUtil.PASSPORTNAME_CHAT, "");
        deviceBlockChainAddress = PreferenceUtils.getPrefString(mContext, ConfigUtil.DEVICEBLOCKCHAIN, "");
        deviceId = PreferenceUtils.getPrefInt(mContext, ConfigUtil.DEVICEID, 0);
    }

    /**
     * desc: 获取离线消息
     */
    @Override
    public void getOutLineMessage() {
        // The last-message row works as the sync cursor: its autoID holds the id of the newest
        // server message already pulled for this device and address.
        LastMessagesModel lastMessages = DbUtils.getLastMessages(deviceId, deviceBlockChainAddress);
        // Fallback when nothing has been synced yet on this device and address; the request then
        // sends StartMsgID "0".
        String autoID = "0";
        if (lastMessages != null) {
            autoID = lastMessages.getAutoID();
        }
        // Shared request parameters come from RequestParam; only the start id is added on top of
        // them here.
        Map<String, Object> baseParam = RequestParam.getBaseParam();
        Logger.d(TAG, "离线消息请求ID:" + autoID);
        baseParam.put("StartMsgID", autoID);
        // Asynchronous GET, so the callbacks below run later on the library's delivery thread. The
        // request is tagged with this presenter, which lets it be cancelled by that tag.
        OkHttpUtils.get().url(ApiUrlUtil.getOutlineMsgList()).params(baseParam).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Every failure, cancelled or not, ends in this method without touching the
                // database, so the cursor stays where it was and the next call asks again from the
                // same id.
                if (call.isCanceled()) {
                    return;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // This outer try covers the envelope only. A malformed response or a missing flag
                // or data key stops the whole batch, while errors inside one item are caught per
                // item further down.
                try {
                    Logger.d(TAG, "离线消息:" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    boolean flag = jsonObject.getBoolean("flag");
                    // When flag is false nothing is processed, and neither the badge refresh nor
                    // the broadcast happens.
                    if (flag) {
                        JSONArray messages = jsonObject.getJSONArray("data");
                        // An empty data array also skips the badge refresh and broadcast at the
                        // end of the batch.
                        if (messages.length() > 0) {
                            Logger.d(TAG, "离线消息(条数):" + messages.length());
                            // Items are handled one by one in server order. Order matters because
                            // each verified item may move the cursor, so the last such item in the
                            // batch decides where the next fetch starts.
                            for (int i = 0; i < messages.length(); i++) {
                                // Each item has its own try, so a JSONException in one item is
                                // logged and the loop goes on to the next one.
                                try {
                                // getString followed by a fresh parse accepts an item that arrives
                                // either as a nested object or as a JSON-encoded string.
                                JSONObject messageItem = new JSONObject(messages.getString(i));
                                String code = messageItem.getString("code");
                                // Only items with code "2001" carry a chat message. Any other code
                                // is passed to the view's logintInvalid along with the code, and
                                // that item is otherwise skipped.
                                if ("2001".equals(code)) {
                                    // data is itself a JSON-encoded string inside the item, so it
                                    // is parsed a second time.
                                    JSONObject data = new JSONObject(messageItem.getString("data"));
                                    String sign = data.getString("sign");
                                    boolean verifySign;
                                    // The signature covers msgBody when present, otherwise
                                    // msgData. It is checked against the still-encrypted text, so
                                    // verification has to happen before the decryption a few lines
                                    // below.
                                    if (data.has("msgBody")) {
                                        verifySign = RSASignatureUtils.doCheckMD5(data.getString("msgBody"), sign, serverPublicKey);
                                    } else {
                                        verifySign = RSASignatureUtils.doCheckMD5(data.getString("msgData"), sign, serverPublicKey);
                                    }
                                    Logger.d(TAG, "验证签名结果:" + verifySign);
                                    // Items that fail verification are only logged: they never
                                    // reach the database and never move the cursor.
                                    if (verifySign) {
                                        // Kept in a local so that every case in the switch below
                                        // can run the own-message test against it.
                                        int fromPassportID = data.getInt("fromPassportID");
                                        int msgType = data.getInt("msgType");
                                        MessagesModel messagesModel = new MessagesModel();
                                        // msgBody is decrypted in place inside data, so every
                                        // later data.getString("msgBody"), in the switch and in
                                        // the helpers, sees plain text. With no private key
                                        // stored, decryptByPrivateKey returns "". The body parse
                                        // in the switch then throws, and the item is dropped after
                                        // the cursor has already been saved.
                                        if (data.has("msgBody")) {
                                            data.put("msgBody", decryptByPrivateKey(data.getString("msgBody")));
                                            messagesModel.setMsgBody(data.getString("msgBody"));
                                        }
                                        // The conversation row starts unread on both flags. The
                                        // helpers mark it read later when the sender turns out to
                                        // be this user.
                                        ConversationModel conversationModel = new ConversationModel();
                                        conversationModel.setHardwareDeviceID(deviceId);
                                        conversationModel.setDeviceBlockChainAddress(deviceBlockChainAddress);
                                        conversationModel.setIsOtherDeviceRead(0);
                                        conversationModel.setIsRead(0);
                                        conversationModel.setMsgType(msgType);
                                        // Optional flags are copied only when the key is present;
                                        // otherwise the model keeps its defaults.
                                        if (data.has("isSecretMode")) {
                                            conversationModel.setIsSecretMode(data.getInt("isSecretMode"));
                                        }
                                        //是否是修改群名称,收到的消息做判断；不是修改群名称的人，会话盒子的名称需要修改
                                        if (data.has("isModifyGroupName")) {
                                            conversationModel.setIsModifyGroupName(data.getInt("isModifyGroupName"));
                                        }
                                        if (data.has("categoryName")) {
                                            conversationModel.setFromCategoryName(data.getString("categoryName"));
                                        }
                                        // The server message id becomes the local autoID. The
                                        // duplicate checks and the cursor both compare on this
                                        // value.
                                        String msgID = data.getString("msgID");
                                        messagesModel.setAutoID(msgID);
                                        messagesModel.setFromHeadUrl(data.getString("fromHeadUrl"));
                                        if (data.has("isReCall")) {
                                            messagesModel.setIsReCall(data.getInt("isReCall"));
                                        }
                                        messagesModel.setFromPassportID(data.getInt("fromPassportID"));
                                        messagesModel.setIsOtherDeviceRead(0);
                                        messagesModel.setIsRead(0);
                                        messagesModel.setSendStatus(0);
                                        // Every message gets a fresh random resource UUID. The
                                        // image case overwrites it with the uuid from the body
                                        // when one is sent.
                                        messagesModel.setMsgResourceUUID(UUID.randomUUID().toString());
                                        messagesModel.setFromPassportName(data.getString("fromPassportName"));
                                        messagesModel.setSendTime(data.getString("sendTime"));
                                        messagesModel.setReceiveTargetType(data.getInt("receiveTargetType"));
                                        messagesModel.setToPassportID(data.getInt("toPassportID"));
                                        messagesModel.setToPassportName(data.getString("toPassportName"));
                                        messagesModel.setToAvatarURL(data.getString("toHeadUrl"));
                                        messagesModel.setHardwareDeviceID(deviceId);
                                        messagesModel.setDeviceBlockChainAddress(deviceBlockChainAddress);
                                        messagesModel.setMsgType(msgType);
                                        // receiveTargetType 1 is the group path in the helpers.
                                        // For it the sender nickname is filled in, falling back to
                                        // the passport name, together with the category name when
                                        // present.
                                        if (data.getInt("receiveTargetType") == 1) {
                                            if (data.has("fromNickName")) {
                                                messagesModel.setFromNickName(data.getString("fromNickName"));
                                            } else {
                                                messagesModel.setFromNickName(data.getString("fromPassportName"));
                                            }
                                            if (data.has("categoryName")) {
                                                messagesModel.setFromCategoryName(data.getString("categoryName"));
                                            }
                                        }
                                        // The cursor is moved for every verified item except
                                        // msgType 12. It is moved before the body is parsed, so an
                                        // item that later fails to parse is still not requested
                                        // again.
                                        if (msgType != 12) {
                                            // The cursor row is re-read for every item, so the
                                            // update saved by the previous item in the same batch
                                            // is the one changed here.
                                            LastMessagesModel lastMessagesModel1 = DbUtils.getLastMessages(messagesModel.getHardwareDeviceID(), messagesModel.getDeviceBlockChainAddress());
                                            if (lastMessagesModel1 != null) {
                                                // Ids starting with "p2p_" never move the cursor,
                                                // whether or not a cursor row already exists.
                                                if (!msgID.startsWith("p2p_")) {
                                                    lastMessagesModel1.setAutoID(msgID);
                                                }
                                            } else {//lastModfiyMessage为空
                                                // With no cursor row yet, one is created for this
                                                // device and address, again only for non-"p2p_" ids.
                                                // For a "p2p_" id the row stays null and nothing is
                                                // saved.
                                                if (!msgID.startsWith("p2p_")) {
                                                    lastMessagesModel1 = new LastMessagesModel();
                                                    lastMessagesModel1.setAutoID(msgID);
                                                    lastMessagesModel1.setHardwareDeviceID(deviceId);
                                                    lastMessagesModel1.setDeviceBlockChainAddress(deviceBlockChainAddress);
                                                }
                                            }
                                            try {
                                                if (lastMessagesModel1 != null) {
                                                    // saveOrUpdate inserts the row on the first run and
                                                    // updates it afterwards. A database failure is only
                                                    // printed, and handling of the item goes on.
                                                    XUtilsDBManager.getInstance().getDbManager().saveOrUpdate(lastMessagesModel1);
                                                }
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Each case sets msgTypeAndFrom to one value of an
                                        // own/other pair, picks the conversation preview, and
                                        // calls one storage helper. Types not listed, 12 included,
                                        // are dropped after the cursor step.
                                        switch (msgType) {
                                            case 1://单个人|或群消息
                                                JSONObject msgBody1 = new JSONObject(data.getString("msgBody"));
                                                String msgData = msgBody1.getString("msgData");
                                                // Own-message test used by every case:
                                                // fromPassportID must equal pid, and
                                                // conversationModel's address, set from
                                                // deviceBlockChainAddress above, must equal that
                                                // same field. Own messages never carry an at-me
                                                // mark.
                                                if (fromPassportID == pid && conversationModel.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                                                    messagesModel.setMsgTypeAndFrom(1);
                                                    conversationModel.setHaveAtMe(0);
                                                } else {
                                                    messagesModel.setMsgTypeAndFrom(2);
                                                    // Mentions are checked only for group messages from
                                                    // others. atPerson is a comma-separated id list; for
                                                    // example, pid 42 with "7,42" sets haveAtMe to 0 at
                                                    // "7", then to 1 at "42" and stops, while "7,9"
                                                    // leaves it at 0.
                                                    if (messagesModel.getReceiveTargetType() == 1) {
                                                        if (msgBody1.has("atPerson")) {
                                                            if (!TextUtils.isEmpty(msgBody1.getString("atPerson"))) {
                                                                String[] personsId = msgBody1.getString("atPerson").split(",");
                                                                for (String personId : personsId) {
                                                                    if (Integer.parseInt(personId) == pid) {
                                                                        conversationModel.setHaveAtMe(1);
                                                                        break;
                                                                    }
                                                                    conversationModel.setHaveAtMe(0);
                                                                }
                                                            } else {
                                                                // An empty atPerson clears the flag. A body without
                                                                // an atPerson key leaves haveAtMe at the model's
                                                                // default.
                                                                conversationModel.setHaveAtMe(0);
                                                            }
                                                        }
                                                    }
                                                }
                                                // For text the preview is the message text itself,
                                                // and the same text is passed on as the stored
                                                // display body.
                                                conversationModel.setLastMsg(msgData);
                                                handleMessage2Db(messagesModel, data, conversationModel, msgData, null, null, null);
                                                break;
                                            // All group-event types share handleUpdate, which
                                            // stores a notice message of its own built from data
                                            // rather than the messagesModel filled in above.
                                            case 26://群邀请
                                            case 27://扫码群邀请
                                            case 28://群移除
                                            case 29://自己退出群
                                            case 30://修改群名称
                                            case 31://群公告
                                            case 32://修改群中个人名称
                                            case 35://修改是否阅后即焚
                                            case 37://修改是否全员禁言
                                                handleUpdate(messagesModel, conversationModel, data);
                                                break;
                                            case 2://图片
                                                // The image body is normally a JSON object holding
                                                // imageUrl and uuid. Without imageUrl, the whole
                                                // body string is kept as the URL; a body that is not
                                                // JSON at all throws at the parse, and the item is
                                                // dropped.
                                                String imageUrl = data.getString("msgBody");
                                                JSONObject jsonObject1 = new JSONObject(imageUrl);
                                                if (jsonObject1.has("imageUrl")) {
                                                    imageUrl = jsonObject1.getString("imageUrl");
                                                    messagesModel.setMsgResourceUUID(jsonObject1.getString("uuid"));
                                                } else {
                                                    imageUrl = data.getString("msgBody");
                                                }
                                                if (fromPassportID == pid && conversationModel.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                                                    messagesModel.setMsgTypeAndFrom(3);
                                                } else {
                                                    messagesModel.setMsgTypeAndFrom(4);
                                                }
                                                // Non-text types store a short numeric code as the
                                                // conversation preview instead of text: "3" here,
                                                // "4" for voice, "1" for location, "2" for card, "6"
                                                // for type 8, "13" for type 9, "7" for type 18 and
                                                // "5" for type 23.
                                                conversationModel.setLastMsg("3");
                                                handleMessage2Db(messagesModel, data, conversationModel, imageUrl, null, null, null);
                                                break;
                                            case 3://语音
                                                JSONObject msgBody7 = new JSONObject(data.getString("msgBody"));
                                                String voiceUrl = msgBody7.getString("voiceUrl");
                                                // time is normalised by going through an int, so a
                                                // body time of "07" is stored as "7".
                                                messagesModel.setTalkTime("" + Integer.parseInt(msgBody7.getString("time")));
                                                if (fromPassportID == pid && conversationModel.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                                                    messagesModel.setMsgTypeAndFrom(5);
                                                    // Own voice messages are stored with voiceMsgStatus
                                                    // 1 and other people's with 0; the own/other pair
                                                    // for this type is 5 and 6.
                                                    messagesModel.setVoiceMsgStatus(1);
                                                } else {
                                                    messagesModel.setMsgTypeAndFrom(6);
                                                    messagesModel.setVoiceMsgStatus(0);
                                                }
                                                conversationModel.setLastMsg("4");
                                                handleMessage2Db(messagesModel, data, conversationModel, voiceUrl, null, null, null);
                                                break;
                                            case 5://发送位置消息
                                                // The location body carries Lat and Lng as strings,
                                                // which are parsed to doubles. The address model is
                                                // linked to the message through its msgID and
                                                // address.
                                                messagesModel.setMsgType(5);
                                                JSONObject msgBody2 = new JSONObject(data.getString("msgBody"));
                                                LocationAddressModel locationAddressModel = new LocationAddressModel();
                                                String Lat = msgBody2.getString("Lat");
                                                String Lng = msgBody2.getString("Lng");
                                                String Address = msgBody2.getString("Address");
                                                locationAddressModel.setAddressName(Address);
                                                // Double.parseDouble accepts a value such as
                                                // "31.23"; the own/other pair for this type is 9 and
                                                // 10.
                                                locationAddressModel.setLat(Double.parseDouble(Lat));
                                                locationAddressModel.setLng(Double.parseDouble(Lng));
                                                locationAddressModel.setLocationAddress(msgBody2.getString("DetailAddress"));
                                                locationAddressModel.setMsgID(messagesModel.getAutoID());
                                                locationAddressModel.setDeviceBlockChainAddress(messagesModel.getDeviceBlockChainAddress());
                                                messagesModel.setLocationAddress(locationAddressModel);
                                                if (fromPassportID == pid && conversationModel.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                                                    messagesModel.setMsgTypeAndFrom(9);
                                                } else {
                                                    messagesModel.setMsgTypeAndFrom(10);
                                                }
                                                // The localized location label becomes the stored
                                                // display body, while the conversation preview is
                                                // the code "1".
                                                String location = mContext.getString(R.string.im_location);
                                                conversationModel.setLastMsg("1");
                                                handleMessage2Db(messagesModel, data, conversationModel, location, locationAddressModel, null, null);
                                                break;
                                            case 7://名片推送
                                                // The card body must contain Avatar, PassportID and
                                                // PassportName; a missing key throws and the item is
                                                // dropped. The own/other pair is 13 and 14.
                                                JSONObject msgBody = new JSONObject(data.getString("msgBody"));
                                                BusinessCardModel businessCardModel = new BusinessCardModel();
                                                businessCardModel.setCardAvatar(msgBody.getString("Avatar"));
                                                businessCardModel.setCardPassportID(msgBody.getInt("PassportID"));
                                                businessCardModel.setCardPassportName(msgBody.getString("PassportName"));
                                                businessCardModel.setMsgID(messagesModel.getAutoID());
                                                businessCardModel.setDeviceBlockChainAddress(messagesModel.getDeviceBlockChainAddress());
                                                // cardNickName is optional and is only set when the
                                                // body sends it.
                                                if (msgBody.has("cardNickName")) {
                                                    businessCardModel.setCardNickName(msgBody.getString("cardNickName"));
                                                }
                                                messagesModel.setBusinessCard(businessCardModel);
                                                if (fromPassportID == pid && conversationModel.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                                                    messagesModel.setMsgTypeAndFrom(13);
                                                } else {
                                                    messagesModel.setMsgTypeAndFrom(14);
                                                }
                                                String card = mContext.getString(R.string.im_business_card);
                                                conversationModel.setLastMsg("2");
                                                handleMessage2Db(messagesModel, data, conversationModel, card, null, businessCardModel, null);
                                                break;
                                            case 8://视频通话消息
                                                // Type 8 follows the same text-and-mention steps as
                                                // type 1, with the own/other pair 44 and 45, but is
                                                // stored through handleVideo2Db.
                                                JSONObject msgBody3 = new JSONObject(data.getString("msgBody"));
                                                String msgData1 = msgBody3.getString("msgData");
                                                if (fromPassportID == pid && conversationModel.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                                                    messagesModel.setMsgTypeAndFrom(44);
                                                    conversationModel.setHaveAtMe(0);
                                                } else {
                                                    messagesModel.setMsgTypeAndFrom(45);
                                                    // Same mention rule as in the text case: haveAtMe
                                                    // ends at 1 only when pid appears in the
                                                    // comma-separated atPerson list.
                                                    if (messagesModel.getReceiveTargetType() == 1) {
                                                        if (msgBody3.has("atPerson")) {
                                                            if (!TextUtils.isEmpty(msgBody3.getString("atPerson"))) {
                                                                String[] personsId = msgBody3.getString("atPerson").split(",");
                                                                for (String personId : personsId) {
                                                                    if (Integer.parseInt(personId) == pid) {
                                                                        conversationModel.setHaveAtMe(1);
                                                                        break;
                                                                    }
                                                                    conversationModel.setHaveAtMe(0);
                                                                }
                                                            } else {
                                                                conversationModel.setHaveAtMe(0);
                                                            }
                                                        }
                                                    }
                                                }
                                                conversationModel.setLastMsg("6");
                                                // handleVideo2Db keeps only bodies whose type is 0,
                                                // and it updates a conversation row only for
                                                // one-to-one chats.
                                                handleVideo2Db(messagesModel, data, conversationModel, msgData1, null, null);
                                                break;
                                            case 9://红包
                                                // Red-packet fields are copied as strings without
                                                // conversion; the model is tied to the message by
                                                // msgID and address, and the own/other pair is 40
                                                // and 41.
                                                messagesModel.setMsgType(9);
                                                JSONObject msgBody6 = new JSONObject(data.getString("msgBody"));
                                                RedPacketModel redPacketModel = new RedPacketModel();
                                                redPacketModel.setBagType(msgBody6.getString("BagType"));
                                                redPacketModel.setRedBagID(msgBody6.getString("RedBagID"));
                                                redPacketModel.setMoneyTotal(msgBody6.getString("MoneyTotal"));
                                                redPacketModel.setBagTotal(msgBody6.getString("BagTotal"));
                                                redPacketModel.setBagMsg(msgBody6.getString("BagMsg"));
                                                redPacketModel.setMsgID(messagesModel.getAutoID());
                                                redPacketModel.setDeviceBlockChainAddress(messagesModel.getDeviceBlockChainAddress());
                                                messagesModel.setRedPacket(redPacketModel);
                                                if (fromPassportID == pid && conversationModel.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                                                    messagesModel.setMsgTypeAndFrom(40);
                                                } else {
                                                    messagesModel.setMsgTypeAndFrom(41);
                                                }
                                                String redpacket = mContext.getString(R.string.im_redpacket);
                                                conversationModel.setLastMsg("13");
                                                handleMessage2Db(messagesModel, data, conversationModel, redpacket, null, null, redPacketModel);
                                                break;
                                            // Type 18 repeats the text-and-mention steps with the
                                            // pair 46 and 47 and is stored through handleVoice2Db.
                                            case 18:
                                                JSONObject msgBody4 = new JSONObject(data.getString("msgBody"));
                                                String msgData2 = msgBody4.getString("msgData");
                                                if (fromPassportID == pid && conversationModel.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                                                    messagesModel.setMsgTypeAndFrom(46);
                                                    conversationModel.setHaveAtMe(0);
                                                } else {
                                                    messagesModel.setMsgTypeAndFrom(47);
                                                    if (messagesModel.getReceiveTargetType() == 1) {
                                                        if (msgBody4.has("atPerson")) {
                                                            if (!TextUtils.isEmpty(msgBody4.getString("atPerson"))) {
                                                                String[] personsId = msgBody4.getString("atPerson").split(",");
                                                                for (String personId : personsId) {
                                                                    if (Integer.parseInt(personId) == pid) {
                                                                        conversationModel.setHaveAtMe(1);
                                                                        break;
                                                                    }
                                                                    conversationModel.setHaveAtMe(0);
                                                                }
                                                            } else {
                                                                conversationModel.setHaveAtMe(0);
                                                            }
                                                        }
                                                    }
                                                }
                                                conversationModel.setLastMsg("7");
                                                // handleVoice2Db applies the same type-0 filter as
                                                // the video helper and updates only one-to-one
                                                // conversations.
                                                handleVoice2Db(messagesModel, data, conversationModel, msgData2, null, null);
                                                break;
                                            // Type 23 is stored like text through
                                            // handleMessage2Db, with the pair 42 and 43 and
                                            // preview "5".
                                            case 23:
                                                JSONObject msgBody5 = new JSONObject(data.getString("msgBody"));
                                                // msgBurnType is optional; when absent, the message
                                                // keeps the model's default.
                                                if (msgBody5.has("msgBurnType")) {
                                                    messagesModel.setMsgBurnType(msgBody5.getInt("msgBurnType"));
                                                }
                                                String msgData3 = msgBody5.getString("msgData");
                                                if (fromPassportID == pid && conversationModel.getDeviceBlockChainAddress().equals(deviceBlockChainAddress)) {
                                                    messagesModel.setMsgTypeAndFrom(42);
                                                    conversationModel.setHaveAtMe(0);
                                                } else {
                                                    messagesModel.setMsgTypeAndFrom(43);
                                                    if (messagesModel.getReceiveTargetType() == 1) {
                                                        if (msgBody5.has("atPerson")) {
                                                            if (!TextUtils.isEmpty(msgBody5.getString("atPerson"))) {
                                                                String[] personsId = msgBody5.getString("atPerson").split(",");
                                                                for (String personId : personsId) {
                                                                    if (Integer.parseInt(personId) == pid) {
                                                                        conversationModel.setHaveAtMe(1);
                                                                        break;
                                                                    }
                                                                    conversationModel.setHaveAtMe(0);
                                                                }
                                                            } else {
                                                                conversationModel.setHaveAtMe(0);
                                                            }
                                                        }
                                                    }
                                                }
                                                conversationModel.setLastMsg("5");
                                                handleMessage2Db(messagesModel, data, conversationModel, msgData3, null, null, null);
                                                break;
                                            // Any other type ends here, so nothing beyond the
                                            // cursor update is stored for it.
                                            default:
                                                break;
                                        }
                                    } else {
                                        Logger.d(TAG, "验证签名结果失败");
                                    }
                                } else {
                                    // A non-"2001" code goes to the view once per such item, so a
                                    // batch with several of them calls logintInvalid several
                                    // times.
                                    if (mainView != null) {
                                        mainView.logintInvalid(code);
                                    }
                                }
                                } catch (JSONException e) {
                                    Logger.d(TAG, "离线消息(出错拉):" + e.toString());
                                    e.printStackTrace();
                                }
                            }
                            // Runs once per non-empty batch, even when every item failed
                            // verification or parsing.
                            if (mainView != null) {
                                mainView.refreshBadgeView();
                            }
                            // Broadcast by action name, so any receiver registered for
                            // refresh_conversation_list learns that conversation rows may have
                            // changed.
                            mContext.sendBroadcast(new Intent("refresh_conversation_list"));
                        }
                    }
                } catch (JSONException e) {
                    // Envelope-level failure: nothing from this response is processed, and the
                    // view is not refreshed.
                    Logger.d(TAG, "离线消息(出错拉):" + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores a type-18 message. It first reads isReCall, then keeps the item only when the body
     * JSON has type 0; a body with no type, or any other type, returns without saving. If that
     * JSON step throws, the method logs the error and goes on to store the message. The message is
     * inserted only when its id is new for this device and address. For one-to-one chats the
     * friend's conversation row is then created or overwritten; group messages get no conversation
     * change here.
     */
    private void handleVoice2Db(MessagesModel messagesModel, JSONObject data, ConversationModel conversationModel, String card, LocationAddressModel locationAddressModel, BusinessCardModel businessCardModel) {
        try {
            messagesModel.setIsReCall(data.getInt("isReCall"));
            String msgBody = data.getString("msgBody");
            // The body was already decrypted in place by the caller, so it is parsed here as plain
            // JSON.
            JSONObject jsonObject = new JSONObject(msgBody);
            // 只处理 type 为 0 的消息
            if (!jsonObject.has("type") || jsonObject.getInt("type") != 0) {
                return;
            }
        } catch (JSONException e) {
            Log.e(TAG, "handleMessage2Db: Json解析异常");
            e.printStackTrace();
        }
        // The stored display body for this type is the fixed text "0".
        messagesModel.setMsgBodyA("0");
        try {
            // Duplicate check on the triple of message id, device id and address. An id already
            // stored leaves both the message and the conversation untouched.
            boolean isExistMessage = DbUtils.findMessageBymsgID(messagesModel.getAutoID(), messagesModel.getHardwareDeviceID(), messagesModel.getDeviceBlockChainAddress());
            if (!isExistMessage) {//不存在就插入消息数据
                // xUtils save inserts a new row and does not overwrite one.
                XUtilsDBManager.getInstance().getDbManager().save(messagesModel);
                MessagesModel messagesModel1;
                // Re-reads the stored row using the same three keys as the duplicate check, so it
                // finds the row just saved; the ids below come from that copy.
                messagesModel1 = DbUtils.findMessageBymsgID1(messagesModel.getAutoID(), messagesModel.getHardwareDeviceID(), messagesModel.getDeviceBlockChainAddress());
                if (locationAddressModel != null) {
                    locationAddressModel.setMsgID(messagesModel1.getAutoID());
                    XUtilsDBManager.getInstance().getDbManager().save(locationAddressModel);
                }
                if (businessCardModel != null) {
                    businessCardModel.setMsgID(messagesModel1.getAutoID());
                    XUtilsDBManager.getInstance().getDbManager().save(businessCardModel);
                }
                // receiveTargetType 0 marks a one-to-one chat; only this kind updates a
                // conversation in this helper.
                if (messagesModel1.getReceiveTargetType() == 0) {//个人消息
                    ConversationModel conversationModel1;
                    conversationModel.setMsgID(messagesModel1.getAutoID());
                    conversationModel.setReceiveTargetType(messagesModel1.getReceiveTargetType());
                    conversationModel.setSendTime(messagesModel1.getSendTime());
                    // For an own message the conversation is about the recipient and is marked
                    // read on both flags; otherwise it is about the sender and stays unread.
                    if (pid == messagesModel1.getFromPassportID() && deviceBlockChainAddress.equals(messagesModel1.getDeviceBlockChainAddress())) {
                        conversationModel.setFriendPassportID(messagesModel1.getToPassportID());
                        conversationModel.setFriendPassportName(messagesModel1.getToPassportName());
                        conversationModel.setAvatar(messagesModel1.getToAvatarURL());
                        conversationModel.setReceiveTargetType(0);
                        conversationModel.setIsRead(1);
                        conversationModel.setIsOtherDeviceRead(1);
                        try {
                            // The nickname falls back to toPassportName when toNickName is empty.
                            // A missing key throws, is printed, and leaves the nickname unset,
                            // while the rest of the row is still written.
                            conversationModel.setFriendNickName(TextUtils.isEmpty(data.getString("toNickName")) ? data.getString("toPassportName") : data.getString("toNickName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Same fallback for the sender: fromPassportName is used when
                            // fromNickName is empty.
                            conversationModel.setFriendNickName(TextUtils.isEmpty(data.getString("fromNickName")) ? data.getString("fromPassportName") : data.getString("fromNickName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        conversationModel.setAvatar(messagesModel1.getFromHeadUrl());
                        conversationModel.setFriendPassportID(messagesModel1.getFromPassportID());
                        conversationModel.setFriendPassportName(messagesModel1.getFromPassportName());
                        conversationModel.setReceiveTargetType(0);
                        conversationModel.setIsRead(0);
                        conversationModel.setIsOtherDeviceRead(0);
                    }
                    try {
                        // Looks up this friend's one-to-one conversation on this device and
                        // address; only the first match is used.
                        conversationModel1 = XUtilsDBManager.getInstance().getDbManager().selector(ConversationModel.class).where(WhereBuilder.b("friendPassportID", "=", conversationModel.getFriendPassportID()).and("receiveTargetType", "=", conversationModel.getReceiveTargetType()).and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID()).and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress())).findFirst();
                        // An existing row has the listed fields overwritten in place, so it keeps
                        // its own primary key. Columns not listed, such as haveAtMe, keep their
                        // stored values.
                        if (conversationModel1 != null) {
                            conversationModel1.setMsgID(conversationModel.getMsgID());
                            conversationModel1.setReceiveTargetType(conversationModel.getReceiveTargetType());
                            conversationModel1.setFriendPassportID(conversationModel.getFriendPassportID());
                            conversationModel1.setFriendPassportName(conversationModel.getFriendPassportName());
                            conversationModel1.setFriendNickName(conversationModel.getFriendNickName());
                            conversationModel1.setIsRead(conversationModel.getIsRead());
                            conversationModel1.setIsOtherDeviceRead(conversationModel.getIsOtherDeviceRead());
                            conversationModel1.setLastMsg(conversationModel.getLastMsg());
                            conversationModel1.setSendTime(conversationModel.getSendTime());
                            conversationModel1.setAvatar(conversationModel.getAvatar());
                            conversationModel1.setMsgType(conversationModel.getMsgType());
                            XUtilsDBManager.getInstance().getDbManager().update(conversationModel1);
                        } else {
                            // No row for this friend yet, so the prepared model is inserted as a
                            // new conversation.
                            XUtilsDBManager.getInstance().getDbManager().save(conversationModel);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a type-8 message through the same steps as handleVoice2Db: keep only bodies whose
     * type is 0, store the display text "0", insert only when the id is new for this device and
     * address, and for one-to-one chats create or overwrite the friend's conversation row.
     */
    private void handleVideo2Db(MessagesModel messagesModel, JSONObject data, ConversationModel conversationModel, String card, LocationAddressModel locationAddressModel, BusinessCardModel businessCardModel) {
        try {
            messagesModel.setIsReCall(data.getInt("isReCall"));
            String msgBody = data.getString("msgBody");
            // The type filter follows: a body without a type key, or with a type other than 0,
            // returns before anything is stored.
            JSONObject jsonObject = new JSONObject(msgBody);
            // 只处理 type 为 0 的消息
            if (!jsonObject.has("type") || jsonObject.getInt("type") != 0) {
                return;
            }
        } catch (JSONException e) {
            Log.e(TAG, "handleMessage2Db: Json解析异常");
            e.printStackTrace();
        }
        // Fixed display text "0", as for voice.
        messagesModel.setMsgBodyA("0");
        try {
            // Same duplicate check on message id, device id and address as the other helpers.
            boolean isExistMessage = DbUtils.findMessageBymsgID(messagesModel.getAutoID(), messagesModel.getHardwareDeviceID(), messagesModel.getDeviceBlockChainAddress());
            if (!isExistMessage) {//不存在就插入消息数据
                XUtilsDBManager.getInstance().getDbManager().save(messagesModel);
                MessagesModel messagesModel1;
                messagesModel1 = DbUtils.findMessageBymsgID1(messagesModel.getAutoID(), messagesModel.getHardwareDeviceID(), messagesModel.getDeviceBlockChainAddress());
                if (locationAddressModel != null) {
                    locationAddressModel.setMsgID(messagesModel1.getAutoID());
                    XUtilsDBManager.getInstance().getDbManager().save(locationAddressModel);
                }
                if (businessCardModel != null) {
                    businessCardModel.setMsgID(messagesModel1.getAutoID());
                    XUtilsDBManager.getInstance().getDbManager().save(businessCardModel);
                }
                // Group video messages are stored, but the code below leaves the group's
                // conversation row unchanged.
                if (messagesModel1.getReceiveTargetType() == 0) {//个人消息
                    ConversationModel conversationModel1;
                    conversationModel.setMsgID(messagesModel1.getAutoID());
                    conversationModel.setReceiveTargetType(messagesModel1.getReceiveTargetType());
                    conversationModel.setSendTime(messagesModel1.getSendTime());
                    if (pid == messagesModel1.getFromPassportID() && deviceBlockChainAddress.equals(messagesModel1.getDeviceBlockChainAddress())) {
                        conversationModel.setFriendPassportID(messagesModel1.getToPassportID());
                        conversationModel.setFriendPassportName(messagesModel1.getToPassportName());
                        conversationModel.setAvatar(messagesModel1.getToAvatarURL());
                        conversationModel.setReceiveTargetType(0);
                        conversationModel.setIsRead(1);
                        conversationModel.setIsOtherDeviceRead(1);
                        try {
                            conversationModel.setFriendNickName(TextUtils.isEmpty(data.getString("toNickName")) ? data.getString("toPassportName") : data.getString("toNickName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            conversationModel.setFriendNickName(TextUtils.isEmpty(data.getString("fromNickName")) ? data.getString("fromPassportName") : data.getString("fromNickName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        conversationModel.setAvatar(messagesModel1.getFromHeadUrl());
                        conversationModel.setFriendPassportID(messagesModel1.getFromPassportID());
                        conversationModel.setFriendPassportName(messagesModel1.getFromPassportName());
                        conversationModel.setReceiveTargetType(0);
                        conversationModel.setIsRead(0);
                        conversationModel.setIsOtherDeviceRead(0);
                    }
                    try {
                        conversationModel1 = XUtilsDBManager.getInstance().getDbManager().selector(ConversationModel.class).where(WhereBuilder.b("friendPassportID", "=", conversationModel.getFriendPassportID()).and("receiveTargetType", "=", conversationModel.getReceiveTargetType()).and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID()).and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress())).findFirst();
                        if (conversationModel1 != null) {
                            conversationModel1.setMsgID(conversationModel.getMsgID());
                            conversationModel1.setReceiveTargetType(conversationModel.getReceiveTargetType());
                            conversationModel1.setFriendPassportID(conversationModel.getFriendPassportID());
                            conversationModel1.setFriendPassportName(conversationModel.getFriendPassportName());
                            conversationModel1.setFriendNickName(conversationModel.getFriendNickName());
                            conversationModel1.setIsRead(conversationModel.getIsRead());
                            conversationModel1.setIsOtherDeviceRead(conversationModel.getIsOtherDeviceRead());
                            conversationModel1.setLastMsg(conversationModel.getLastMsg());
                            conversationModel1.setSendTime(conversationModel.getSendTime());
                            conversationModel1.setAvatar(conversationModel.getAvatar());
                            conversationModel1.setMsgType(conversationModel.getMsgType());
                            XUtilsDBManager.getInstance().getDbManager().update(conversationModel1);
                        } else {
                            XUtilsDBManager.getInstance().getDbManager().save(conversationModel);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a content message of types 1, 2, 5, 7, 9 or 23, plus any location, card or red-packet
     * attachment, then updates its conversation. Unlike the voice and video helpers, it returns
     * without saving when the body JSON has a type key at all. card is the display text stored as
     * msgBodyA unless the message was recalled. An id already stored on this device and address
     * leaves the database untouched, the conversation included.
     */
    private void handleMessage2Db(MessagesModel messagesModel, JSONObject data, ConversationModel conversationModel, String card, LocationAddressModel locationAddressModel, BusinessCardModel businessCardModel, RedPacketModel redPacketModel) {
        try {
            // isReCall must be present in data. When it is missing, the JSONException skips the
            // type check, and the method continues with the isReCall value the caller set.
            messagesModel.setIsReCall(data.getInt("isReCall"));
            String msgBody = data.getString("msgBody");
            JSONObject jsonObject = new JSONObject(msgBody);
            // Example: a text body {"msgData":"hi"} passes, while {"msgData":"hi","type":0}
            // returns here with nothing stored.
            if (jsonObject.has("type")) {
                return;
            }
        } catch (JSONException e) {
            Log.e(TAG, "handleMessage2Db: Json解析异常");
            e.printStackTrace();
        }
        // A recalled message stores a notice instead of its content, and the conversation preview
        // becomes that notice too.
        if (messagesModel.getIsReCall() == 1) {
            // Group recall notices name the sender by passport name; one-to-one notices use a
            // fixed text.
            if (messagesModel.getReceiveTargetType() == 1) {
                messagesModel.setMsgBodyA(mContext.getString(R.string.revoke_content_someone, messagesModel.getFromPassportName()));
            } else {
                messagesModel.setMsgBodyA(mContext.getString(R.string.revoke_content_other));
            }
            conversationModel.setLastMsg(messagesModel.getMsgBodyA());
        } else {
            // Not recalled: the body text passed in by the caller is stored, and the caller's
            // preview stays.
            messagesModel.setMsgBodyA(card);
        }
        try {
            boolean isExistMessage = DbUtils.findMessageBymsgID(messagesModel.getAutoID(), messagesModel.getHardwareDeviceID(), messagesModel.getDeviceBlockChainAddress());
            if (!isExistMessage) {//不存在就插入消息数据
                XUtilsDBManager.getInstance().getDbManager().save(messagesModel);
                // Runs for any sender other than this user, meaning another account on this
                // address or any message whose address differs. It copies the sender's current
                // head URL and category name onto all earlier stored messages from that sender, in
                // the same chat kind on this device, so older rows show the newest values.
                if ((messagesModel.getFromPassportID() != pid && deviceBlockChainAddress.equals(messagesModel.getDeviceBlockChainAddress())) || (!deviceBlockChainAddress.equals(messagesModel.getDeviceBlockChainAddress()))) {
                    KeyValue fromHeadUrl = new KeyValue("fromHeadUrl", messagesModel.getFromHeadUrl());
                    KeyValue fromCategoryName = new KeyValue("categoryName", messagesModel.getFromCategoryName());
                    XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class, WhereBuilder.b()
                            .and("fromPassportID", "=", messagesModel.getFromPassportID())
                            .and("receiveTargetType", "=", messagesModel.getReceiveTargetType())
                            .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID()).and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()), fromHeadUrl, fromCategoryName);
                }
                MessagesModel messagesModel1;
                // Re-read by the same keys as the duplicate check; the attachments below take
                // their msgID from this stored copy.
                messagesModel1 = DbUtils.findMessageBymsgID1(messagesModel.getAutoID(), messagesModel.getHardwareDeviceID(), messagesModel.getDeviceBlockChainAddress());
                if (locationAddressModel != null) {
                    locationAddressModel.setMsgID(messagesModel1.getAutoID());
                    XUtilsDBManager.getInstance().getDbManager().save(locationAddressModel);
                }
                if (businessCardModel != null) {
                    businessCardModel.setMsgID(messagesModel1.getAutoID());
                    XUtilsDBManager.getInstance().getDbManager().save(businessCardModel);
                }
                // The red packet already carries the message id set by the caller, so it is saved
                // unchanged.
                if (redPacketModel != null) {
                    XUtilsDBManager.getInstance().getDbManager().save(redPacketModel);
                }

                // One-to-one branch. The conversation is matched by friend id, and it also records
                // isReCall so that the list can show a recall.
                if (messagesModel1.getReceiveTargetType() == 0) {
                    //如果冲突 则更新 conversation
                    ConversationModel conversation;
                    conversationModel.setMsgID(messagesModel1.getAutoID());
                    conversationModel.setReceiveTargetType(messagesModel1.getReceiveTargetType());
                    conversationModel.setSendTime(messagesModel1.getSendTime());
                    conversationModel.setReceiveTargetType(0);
                    conversationModel.setIsReCall(messagesModel1.getIsReCall());
                    // Own message: the conversation is about the recipient and is read on both
                    // flags. Otherwise it is about the sender and stays unread.
                    if (pid == messagesModel1.getFromPassportID() && deviceBlockChainAddress.equals(messagesModel1.getDeviceBlockChainAddress())) {
                        conversationModel.setFriendPassportID(messagesModel1.getToPassportID());
                        conversationModel.setFriendPassportName(messagesModel1.getToPassportName());
                        conversationModel.setAvatar(messagesModel1.getToAvatarURL());
                        conversationModel.setIsRead(1);
                        conversationModel.setIsOtherDeviceRead(1);
                        try {
                            // Unlike the voice and video helpers there is no fallback to the
                            // passport name here: the nickname is whatever toNickName holds, and a
                            // missing key leaves it unset.
                            conversationModel.setFriendNickName(data.getString("toNickName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            conversationModel.setFriendNickName(data.getString("fromNickName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        conversationModel.setIsRead(0);
                        conversationModel.setIsOtherDeviceRead(0);
                        conversationModel.setAvatar(messagesModel1.getFromHeadUrl());
                        conversationModel.setFriendPassportID(messagesModel1.getFromPassportID());
                        conversationModel.setFriendPassportName(messagesModel1.getFromPassportName());
                    }
                    try {
                        // Looks up this friend's one-to-one conversation on this device and
                        // address; the first match is overwritten, otherwise a new row is saved.
                        conversation = XUtilsDBManager.getInstance().getDbManager().selector(ConversationModel.class).where(WhereBuilder.b("friendPassportID", "=", conversationModel.getFriendPassportID()).and("receiveTargetType", "=", conversationModel.getReceiveTargetType()).and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID()).and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress())).findFirst();
                        if (conversation != null) {
                            conversation.setMsgID(conversationModel.getMsgID());
                            conversation.setReceiveTargetType(conversationModel.getReceiveTargetType());
                            conversation.setFriendPassportID(conversationModel.getFriendPassportID());
                            conversation.setFriendPassportName(conversationModel.getFriendPassportName());
                            conversation.setFriendNickName(conversationModel.getFriendNickName());
                            conversation.setIsRead(conversationModel.getIsRead());
                            conversation.setIsOtherDeviceRead(conversationModel.getIsOtherDeviceRead());
                            conversation.setLastMsg(conversationModel.getLastMsg());
                            conversation.setSendTime(conversationModel.getSendTime());
                            conversation.setAvatar(conversationModel.getAvatar());
                            conversation.setMsgType(conversationModel.getMsgType());
                            // isReCall is copied along with the preview, so a recalled last
                            // message shows in the existing row.
                            conversation.setIsReCall(conversationModel.getIsReCall());
                            XUtilsDBManager.getInstance().getDbManager().update(conversation);
                        } else {
                            XUtilsDBManager.getInstance().getDbManager().save(conversationModel);//没数据就添加会话
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                } else if (messagesModel1.getReceiveTargetType() == 1) {
                    //如果冲突 则更新 conversation
                    ConversationModel conversation;
                    // Group previews for types 30 to 32 are rebuilt as quoted sentences from the
                    // sender's display nickname and msgBodyA. Every other type keeps the preview
                    // from the caller or from the recall step.
                    switch (messagesModel.getMsgType()) {
                        case 30:// 修改群名称
                            conversationModel.setLastMsg("\"" + messagesModel.getShowFromNickName() + "\"将群名称修改为\"" + messagesModel.getMsgBodyA() + "\"");
                            break;
                        case 31:// 更新群公告
                            conversationModel.setLastMsg("\"" + messagesModel.getShowFromNickName() + "\"更新群公告为\"" + messagesModel.getMsgBodyA() + "\"");
                            break;
                        case 32:// 修改群昵称
                            conversationModel.setLastMsg("\"" + messagesModel.getShowFromNickName() + "\"更新自己在群的昵称为\"" + messagesModel.getMsgBodyA() + "\"");
                            break;
                        default:
                            break;
                    }
                    // Both keys are read in one try. If fromNickName is missing neither value is
                    // set; if only categoryName is missing, the nickname is still set.
                    try {
                        conversationModel.setFriendNickName(data.getString("fromNickName"));
                        conversationModel.setFromCategoryName(data.getString("categoryName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The group is the message's recipient: toPassportID becomes groupID, and the
                    // group's name and avatar come from the to-fields, while friendPassportID
                    // records the latest sender.
                    conversationModel.setGroupName(messagesModel1.getToPassportName());
                    conversationModel.setGroupID(messagesModel1.getToPassportID());
                    conversationModel.setMsgID(messagesModel1.getAutoID());
                    conversationModel.setSendTime(messagesModel1.getSendTime());
                    conversationModel.setReceiveTargetType(messagesModel1.getReceiveTargetType());
                    conversationModel.setReceiveTargetType(1);
                    conversationModel.setIsReCall(messagesModel1.getIsReCall());
                    conversationModel.setAvatar(messagesModel1.getToAvatarURL());
                    conversationModel.setFriendPassportID(messagesModel1.getFromPassportID());
                    conversationModel.setFriendPassportName(messagesModel1.getFromPassportName());
                    //分是自己还是他人 自己是已读
                    if ((pid == messagesModel1.getFromPassportID()) && deviceBlockChainAddress.equals(messagesModel1.getDeviceBlockChainAddress())) {
                        // Own group messages mark the conversation read; messages from anyone else
                        // leave it unread.
                        conversationModel.setIsRead(1);
                        conversationModel.setIsOtherDeviceRead(1);
                    } else {
                        conversationModel.setIsRead(0);
                        conversationModel.setIsOtherDeviceRead(0);
                    }
                    try {
                        // Group conversations are matched by groupID instead of friend id, on this
                        // device and address.
                        conversation = XUtilsDBManager.getInstance().getDbManager().selector(ConversationModel.class).where(WhereBuilder.b("groupID", "=", conversationModel.getGroupID()).and("receiveTargetType", "=", conversationModel.getReceiveTargetType()).and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID()).and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress())).findFirst();
                        if (conversation != null) {
                            // For an existing group row only these fields are overwritten.
                            // groupName, groupID and avatar keep their stored values, so the saved
                            // name and avatar from the model are used only when a new row is
                            // inserted.
                            conversation.setLastMsg(conversationModel.getLastMsg());
                            conversation.setIsRead(conversationModel.getIsRead());
                            conversation.setSendTime(conversationModel.getSendTime());
                            conversation.setMsgID(conversationModel.getMsgID());
                            conversation.setIsOtherDeviceRead(conversationModel.getIsOtherDeviceRead());
                            conversation.setHaveAtMe(conversationModel.getHaveAtMe());
                            conversation.setReceiveTargetType(conversationModel.getReceiveTargetType());
                            conversation.setIsSecretMode(conversationModel.getIsSecretMode());
                            conversation.setFromCategoryName(conversationModel.getFromCategoryName());
                            conversation.setIsModifyGroupName(conversationModel.getIsModifyGroupName());
                            conversation.setMsgType(conversationModel.getMsgType());
                            conversation.setFromCategoryName(conversationModel.getFromCategoryName());
                            conversation.setIsReCall(conversationModel.getIsReCall());
                            XUtilsDBManager.getInstance().getDbManager().update(conversation);
                        } else {
                            //没数据就添加会话
                            XUtilsDBManager.getInstance().getDbManager().save(conversationModel);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    /**
     * Decrypts a message body with the user's RSA private key. The key is read from preferences on
     * every call rather than cached, so a key stored after construction is used straight away.
     */
    private String decryptByPrivateKey(String cipherText) {
        // The private key is stored under a literal preference key, the same way as the server
        // public key.
        String userPrivateKey = PreferenceUtils.getPrefString(mContext, "userPrivateKey", "");
        // Without a stored key, decryption is not attempted.
        if (!TextUtils.isEmpty(userPrivateKey)) {

            return RSAUtils.decryptText(userPrivateKey, cipherText);
        }
        // The empty result makes the caller's later JSON parse of the body throw, which drops that
        // item.
        return "";
    }

    /**
     * Turns a group-event item (types 26 to 32, 35 and 37) into a locally worded notice message,
     * stores it when its id is new, and upserts the group conversation with that notice as the
     * preview. For types 30, 31 and 32 it also writes the new group name, notice or nickname into
     * the group tables. The conversation is upserted even when the notice was already stored. A
     * JSONException or DbException stops the method where it occurs, so a missing categoryName
     * skips both the save and the conversation update.
     */
    private void handleUpdate(MessagesModel messagesModel, ConversationModel conversationModel, JSONObject data) {
        try {
            // The event body is parsed from the decrypted msgBody; its msgData holds the new value
            // or the name the notice refers to.
            JSONObject msgBody = new JSONObject(data.getString("msgBody"));
            MessagesModel messagesModel1 = new MessagesModel();
            messagesModel1.setSendStatus(0);
            // Notices are stored as already read; only the conversation's flags depend on who sent
            // the event.
            messagesModel1.setIsRead(1);
            messagesModel1.setIsReCall(0);
            messagesModel1.setIsOtherDeviceRead(0);
            messagesModel1.setMsgType(messagesModel.getMsgType());
            messagesModel1.setFromPassportID(data.getInt("fromPassportID"));
            messagesModel1.setFromPassportName(data.getString("fromPassportName"));
            if (data.has("fromNickName")) {
                messagesModel1.setFromNickName(data.getString("fromNickName"));
            } else {
                messagesModel1.setFromNickName(data.getString("fromPassportName"));
            }
            messagesModel1.setToPassportID(data.getInt("toPassportID"));
            messagesModel1.setReceiveTargetType(data.getInt("receiveTargetType"));
            messagesModel1.setToPassportName(data.getString("toPassportName"));
            messagesModel1.setToAvatarURL(data.getString("toHeadUrl"));
            // msgBodyA starts as the raw msgData. That raw text stays as the notice when a type-35
            // or type-37 value is unrecognised, or when its key is absent.
            messagesModel1.setMsgBodyA(msgBody.getString("msgData"));
            messagesModel1.setMsgBody(messagesModel.getMsgBody());
            // An optional uuid from the body replaces the resource UUID; without one the field is
            // left unset on this new model.
            if (msgBody.has("uuid")) {
                String imageuuid = msgBody.getString("uuid");
                messagesModel1.setMsgResourceUUID(imageuuid);
            }
            // The sent time is the local clock at processing, not the server's sendTime. The
            // conversation below still uses the server time taken from messagesModel.
            messagesModel1.setSendTime(DateUtils.getTime());
            // The notice reuses the server message id, so running the same batch again finds it
            // through the duplicate check.
            String autoId = data.getString("msgID");
            messagesModel1.setAutoID(autoId);
            messagesModel1.setHardwareDeviceID(messagesModel.getHardwareDeviceID());
            messagesModel1.setDeviceBlockChainAddress(messagesModel.getDeviceBlockChainAddress());
            // categoryName is required here; without it the method stops before anything is
            // stored.
            messagesModel1.setFromCategoryName(data.getString("categoryName"));
            String showName;//如果是开启隐私模式  显示为二维码公开的昵称
            // The default display name is the quoted nickname. Only the first matching rule below
            // replaces it: own event gives the localized "you", a secret-mode group gives the
            // quoted category name (or the masked nickname when there is none), and a nickname
            // change gives the quoted old nickname when one is sent.
            showName = "\"" + messagesModel1.getShowFromNickName() + "\"";
            if ((pid == messagesModel1.getFromPassportID()) && deviceBlockChainAddress.equals(messagesModel1.getDeviceBlockChainAddress())) {
                showName = mContext.getString(R.string.you);
            } else if (conversationModel.getIsSecretMode() == 1) {
                // Secret mode comes from conversationModel, which the caller set from data's
                // isSecretMode; when that key is missing, the model default applies.
                if (!TextUtils.isEmpty(messagesModel1.getFromCategoryName())) {
                    showName = "\"" + messagesModel1.getFromCategoryName() + "\"";
                } else {
                    showName = StringUtils.setPrivacy(messagesModel1.getShowFromNickName());
                }
            } else if (messagesModel1.getMsgType() == 32) {
                // Type 32 shows the name the sender had before the change, so the notice reads as
                // old name changed to new name.
                if (msgBody.has("oldNickNameInGroup")) {
                    String oldNickName = msgBody.getString("oldNickNameInGroup");
                    if (!TextUtils.isEmpty(oldNickName)) {
                        showName = "\"" + oldNickName + "\"";
                    }
                }
            }
            // Each type fills its own string resource with the chosen display name and, where
            // needed, msgData.
            switch (messagesModel1.getMsgType()) {
                case 26://群邀请
                    messagesModel1.setMsgBodyA(mContext.getString(R.string.invite_join_group, showName, msgBody.getString("msgData")));
                    break;
                // Type 27 ignores the name chosen above: msgData is the name shown. It also reads
                // a deviceBlockChainAddress key from data that the other types do not require, and
                // without that key the method stops with a JSONException.
                case 27:
                    String ownerName = msgBody.getString("msgData");
                    // The check uses data's address rather than the model's address, unlike the
                    // own-sender test above.
                    if (pid == data.getInt("fromPassportID") && deviceBlockChainAddress.equals(data.getString("deviceBlockChainAddress"))) {
                        showName = mContext.getString(R.string.you);
                        ///用你来代替你自己
                    } else {
                        showName = "\"" + ownerName + "\"";
                    }
                    messagesModel1.setMsgBodyA(mContext.getString(R.string.invite_join_group_from_qrcode, showName));
                    break;
                case 28://群移除
                    messagesModel1.setMsgBodyA(mContext.getString(R.string.remove_group, showName, msgBody.getString("msgData")));
                    break;
                case 29://自己主动退出群
                    // Type 29 recognises the user by account name rather than by id. When msgData
                    // equals pname on this address the notice says you; otherwise it quotes
                    // msgData.
                    String name = msgBody.getString("msgData");
                    if (pname.equals(name) && deviceBlockChainAddress.equals(data.getString("deviceBlockChainAddress"))) {
                        showName = mContext.getString(R.string.you);
                        ///用你来代替你自己
                    } else {
                        showName = "\"" + msgBody.getString("msgData") + "\"";
                    }
                    messagesModel1.setMsgBodyA(mContext.getString(R.string.quit_group, showName));
                    break;
                case 30://修改群名称
                    messagesModel1.setMsgBodyA(mContext.getString(R.string.modify_group_name, showName, msgBody.getString("msgData")));
                    break;
                case 31: //修改群公告
                    messagesModel1.setMsgBodyA(mContext.getString(R.string.update_group_bulletin, showName, msgBody.getString("msgData")));
                    break;
                case 32:// 更新群中我的昵称
                    messagesModel1.setMsgBodyA(mContext.getString(R.string.update_group_my_nickname, showName, msgBody.getString("msgData")));
                    break;
                // msgBurnType 0 gives the close notice, 1 opens with an empty duration, and 2 to 6
                // open with a duration taken from resources; for example, 3 fills in the
                // five_minutes string. Other values leave the raw msgData.
                case 35:
                    if (msgBody.has("msgBurnType")) {
                        int msgBurnType = msgBody.getInt("msgBurnType");
                        if (msgBurnType == 0) {
                            messagesModel1.setMsgBodyA(mContext.getString(R.string.close_read_burn, showName));
                        } else if (msgBurnType == 1) {
                            messagesModel1.setMsgBodyA(mContext.getString(R.string.open_read_burn, showName, ""));
                        } else if (msgBurnType == 2) {
                            messagesModel1.setMsgBodyA(mContext.getString(R.string.open_read_burn, showName, mContext.getString(R.string.ten_seconds)));
                        } else if (msgBurnType == 3) {
                            messagesModel1.setMsgBodyA(mContext.getString(R.string.open_read_burn, showName, mContext.getString(R.string.five_minutes)));
                        } else if (msgBurnType == 4) {
                            messagesModel1.setMsgBodyA(mContext.getString(R.string.open_read_burn, showName, mContext.getString(R.string.one_hour)));
                        } else if (msgBurnType == 5) {
                            messagesModel1.setMsgBodyA(mContext.getString(R.string.open_read_burn, showName, mContext.getString(R.string.eight_hour)));
                        } else if (msgBurnType == 6) {
                            messagesModel1.setMsgBodyA(mContext.getString(R.string.open_read_burn, showName, mContext.getString(R.string.twenty_four_hour)));
                        }
                    }
                    break;
                // msgBanType 0 gives the close notice and 1 the open notice with an empty second
                // argument; any other value keeps the raw msgData.
                case 37:
                    if (msgBody.has("msgBanType")) {
                        int msgBanType = msgBody.getInt("msgBanType");
                        if (msgBanType == 0) {
                            messagesModel1.setMsgBodyA(mContext.getString(R.string.close_banned, showName));
                        } else if (msgBanType == 1) {
                            messagesModel1.setMsgBodyA(mContext.getString(R.string.open_banned, showName, ""));
                        }
                    }
                    break;
                default:
                    break;
            }

            // Duplicate check on the notice's id, device id and address. Only the insert depends
            // on it; the steps below run either way.
            boolean isExistMessage = DbUtils.findMessageBymsgID(messagesModel1.getAutoID(), messagesModel1.getHardwareDeviceID(), messagesModel1.getDeviceBlockChainAddress());
            if (!isExistMessage) {//不存在就插入消息数据
                XUtilsDBManager.getInstance().getDbManager().save(messagesModel1);
                Logger.e(TAG, "handleUpdate: 插入成功");
            }
            // Same rule as in handleMessage2Db: for any sender other than this user, the values on
            // the notice model are copied onto that sender's earlier messages of the same chat
            // kind on this device.
            if ((messagesModel1.getFromPassportID() != pid && deviceBlockChainAddress.equals(messagesModel1.getDeviceBlockChainAddress())) || (!deviceBlockChainAddress.equals(messagesModel1.getDeviceBlockChainAddress()))) {
                KeyValue fromHeadUrl = new KeyValue("fromHeadUrl", messagesModel1.getFromHeadUrl());
                KeyValue fromCategoryName = new KeyValue("categoryName", messagesModel1.getFromCategoryName());
                XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class, WhereBuilder.b()
                        .and("fromPassportID", "=", messagesModel1.getFromPassportID())
                        .and("receiveTargetType", "=", messagesModel1.getReceiveTargetType())
                        .and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID()).and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress()), fromHeadUrl, fromCategoryName);
            }

            // The conversation takes the sender's display nickname and the notice text from the
            // new model, but its ids, time and avatar from the caller's messagesModel.
            conversationModel.setFriendNickName(messagesModel1.getShowFromNickName());
            conversationModel.setGroupName(messagesModel.getToPassportName());
            conversationModel.setGroupID(messagesModel.getToPassportID());
            conversationModel.setMsgID(messagesModel.getAutoID());
            conversationModel.setSendTime(messagesModel.getSendTime());
            conversationModel.setReceiveTargetType(messagesModel.getReceiveTargetType());
            // Group events always update a group conversation, whatever receiveTargetType data
            // carried.
            conversationModel.setReceiveTargetType(1);
            conversationModel.setFriendPassportID(messagesModel.getFromPassportID());
            conversationModel.setFriendPassportName(messagesModel.getFromPassportName());

            // The preview is the finished notice text, for example the rendered group-rename
            // sentence.
            conversationModel.setLastMsg(messagesModel1.getMsgBodyA());


            conversationModel.setAvatar(messagesModel.getToAvatarURL());
            //分是自己还是他人 自己是已读
            if ((pid == messagesModel.getFromPassportID()) && deviceBlockChainAddress.equals(messagesModel.getDeviceBlockChainAddress())) {
                // Own events mark the group conversation read; events from others leave it unread.
                conversationModel.setIsRead(1);
                conversationModel.setIsOtherDeviceRead(1);
            } else {
                conversationModel.setIsRead(0);
                conversationModel.setIsOtherDeviceRead(0);
            }
            ConversationModel conversation;

            // Finds the group's conversation on this device and address by groupID, which here is
            // the event's toPassportID.
            conversation = XUtilsDBManager.getInstance().getDbManager().selector(ConversationModel.class).where(WhereBuilder.b("groupID", "=", conversationModel.getGroupID()).and("receiveTargetType", "=", conversationModel.getReceiveTargetType()).and("hardwareDeviceID", "=", conversationModel.getHardwareDeviceID()).and("deviceBlockChainAddress", "=", conversationModel.getDeviceBlockChainAddress())).findFirst();
            // An existing row gets only these fields; its group name is not changed here, so for
            // type 30 the new name reaches GroupsModel below but not the stored conversation.
            if (conversation != null) {
                conversation.setLastMsg(conversationModel.getLastMsg());
                conversation.setIsRead(conversationModel.getIsRead());
                conversation.setSendTime(conversationModel.getSendTime());
                conversation.setMsgID(conversationModel.getMsgID());
                conversation.setIsOtherDeviceRead(conversationModel.getIsOtherDeviceRead());
                conversation.setHaveAtMe(conversationModel.getHaveAtMe());
                conversation.setReceiveTargetType(conversationModel.getReceiveTargetType());
                conversation.setMsgType(conversationModel.getMsgType());
                conversation.setAvatar(conversationModel.getAvatar());
                XUtilsDBManager.getInstance().getDbManager().update(conversation);
            } else {
                //没数据就添加会话
                XUtilsDBManager.getInstance().getDbManager().save(conversationModel);
            }

            // Types 30 to 32 also change the group tables so that other screens read the new
            // values; other types stop after the conversation step.
            switch (messagesModel1.getMsgType()) {//判断是否需要更新数据库
                case 30:// 修改群名称
                    KeyValue groupName = new KeyValue("groupName", msgBody.getString("msgData"));
                    try {
                        // Each case catches Exception on its own, so a failed table update does
                        // not undo the notice or conversation already written.
                        XUtilsDBManager.getInstance().getDbManager().update(GroupsModel.class,
                                WhereBuilder.b("autoID", "=", messagesModel1.getToPassportID()).and("deviceBlockChainAddress", "=", messagesModel1.getDeviceBlockChainAddress()),
                                groupName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 31://更新群公告
                    KeyValue groupNotice = new KeyValue("groupNotice", msgBody.getString("msgData"));
                    try {
                        XUtilsDBManager.getInstance().getDbManager().update(GroupsModel.class,
                                WhereBuilder.b("autoID", "=", messagesModel1.getToPassportID()).and("deviceBlockChainAddress", "=", messagesModel1.getDeviceBlockChainAddress())
                                , groupNotice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 32:// 修改群昵称
                    // The new nickname goes both into the member row and into fromNickName on
                    // stored messages.
                    KeyValue keyValue0 = new KeyValue("nickName", msgBody.getString("msgData"));
                    KeyValue keyValue1 = new KeyValue("fromNickName", msgBody.getString("msgData"));
                    try {
                        XUtilsDBManager.getInstance().getDbManager().update(GroupPeopleModel.class,
                                WhereBuilder.b("groupID", "=", messagesModel1.getToPassportID()).and("passportID", "=", messagesModel1.getFromPassportID()).and("deviceBlockChainAddress", "=", messagesModel1.getDeviceBlockChainAddress()), keyValue0);
                        // This update matches on sender, group chats and address only, not on
                        // group id, so fromNickName changes on that sender's group messages in
                        // every group on this address.
                        XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class,
                                WhereBuilder.b("receiveTargetType", "=", 1).and("fromPassportID", "=", messagesModel1.getFromPassportID()).and("deviceBlockChainAddress", "=", messagesModel1.getDeviceBlockChainAddress()), keyValue1);
                        Log.e(TAG, "更新昵称成功" + messagesModel1.getMsgBodyA());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "更新昵称失败");
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // A parse or database error ends handling of this event; rows written before the error
            // remain.
            e.printStackTrace();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
