/*
 * Holds one chat message as a plain bean that xUtils maps to rows of the tb_message table. Only
 * fields annotated with @Column are stored in the table, and the other fields live only on the
 * object or in its serialized form. Nearly every accessor reads or writes its field directly.
 * getShowFromNickName and getAutoID are the exceptions: each substitutes a fallback value when the
 * stored string is empty.
 */
package com.lanlenex.cnamecard.chat.conversation.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_message")
public class MessagesModel implements Serializable {
    /**
     * Primary key of tb_message, flagged by isId. It is public and also has accessors, so it can
     * be read or written either way.
     */
    @Column(name = "_id", isId = true)
    public int _id;
    @Column(name = "fromPassportID")
    private int fromPassportID;
    private int msgTypeAndFrom; //0自己发的文字消息；1接受的文字消息；2自己发的语音消息；10接受的语音消息
    @Column(name = "toPassportName")
    private String toPassportName;
    @Column(name = "toNickName")
    private String toNickName;
    @Column(name = "toAvatarURL")
    private String toAvatarURL;
    @Column(name = "toPassportID")
    private int toPassportID;
    @Column(name = "msgBody")
    private String msgBody;
    @Column(name = "msgBodyA")
    private String msgBodyA;
    @Column(name = "localVoicePath")
    private String localVoicePath;
    @Column(name = "fromNickName")
    private String fromNickName;
    @Column(name = "sendTime")
    private String sendTime;
    @Column(name = "msgType")
    private int msgType;
    @Column(name = "msgBurnType")
    private int msgBurnType;//0普通消息   1阅后即焚
    /**
     * The UNIQUE property lets the table keep at most one row per non-null autoID. Storing a
     * second message with the same value makes the database reject the duplicate.
     */
    @Column(name = "autoID", property = "UNIQUE")
    private String autoID;
    @Column(name = "isReCall")
    private int isReCall;
    @Column(name = "talkTime")
    private String talkTime;
    @Column(name = "fromHeadUrl")
    private String fromHeadUrl;
    @Column(name = "fromPassportName")
    private String fromPassportName;

    /**
     * This nested model and the two below each map to a single column of the message row rather
     * than a table of their own. For the whole message to be serialized, any non-null value here
     * must itself be Serializable.
     */
    @Column(name = "businessCard")
    private BusinessCardModel businessCard;
    @Column(name = "locationAddress")
    private LocationAddressModel locationAddress;
    @Column(name = "redPacket")
    private RedPacketModel redPacket;
    @Column(name = "receiveTargetType")
    private int receiveTargetType; //0用户模式 1 群模式 2 好友模式
    @Column(name = "isRead")
    private int isRead; //0未读 1已读
    /**
     * The explicit 0 equals Java's int default. Every new message therefore starts with this
     * status at 0 until it is set or loaded.
     */
    @Column(name = "voiceMsgStatus")
    private int voiceMsgStatus = 0; //0未读 1已读
    @Column(name = "isOtherDeviceRead")
    private int isOtherDeviceRead; //0:未读 1:其他设备已读

    @Column(name = "sendStatus")
    private int sendStatus;  //sendStatus       0:默认状态  1:发送成功     2:已读   3:发送失败
    @Column(name = "msgResourceUUID")
    private String msgResourceUUID;  //消息资源id

    private String voiceText; //语音文字
    private String msgBodyPlain; //原始消息

    @Column(name = "hardwareDeviceID")
    private int hardwareDeviceID; //发消息的设备id
    @Column(name = "deviceBlockChainAddress")
    private String deviceBlockChainAddress;


    /**
     * The column name differs from the field name. Queries on this value must use categoryName,
     * not fromCategoryName.
     */
    @Column(name = "categoryName")
    private String fromCategoryName; //非好友消息

    /**
     * Not a column, so it is lost when a message is reloaded from the database. Serialization
     * still carries it because the field is not transient.
     */
    private boolean isSelect;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getFromPassportID() {
        return fromPassportID;
    }

    public void setFromPassportID(int fromPassportID) {
        this.fromPassportID = fromPassportID;
    }

    public int getMsgTypeAndFrom() {
        return msgTypeAndFrom;
    }

    public void setMsgTypeAndFrom(int msgTypeAndFrom) {
        this.msgTypeAndFrom = msgTypeAndFrom;
    }

    public String getToPassportName() {
        return toPassportName;
    }

    public void setToPassportName(String toPassportName) {
        this.toPassportName = toPassportName;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }


    public String getToAvatarURL() {
        return toAvatarURL;
    }

    public void setToAvatarURL(String toAvatarURL) {
        this.toAvatarURL = toAvatarURL;
    }

    public int getToPassportID() {
        return toPassportID;
    }

    public void setToPassportID(int toPassportID) {
        this.toPassportID = toPassportID;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getMsgBodyA() {
        return msgBodyA;
    }

    public void setMsgBodyA(String msgBodyA) {
        this.msgBodyA = msgBodyA;
    }

    public String getLocalVoicePath() {
        return localVoicePath;
    }

    public void setLocalVoicePath(String localVoicePath) {
        this.localVoicePath = localVoicePath;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    /**
     * Picks the sender name to display. It returns fromNickName unless that is null or empty, and
     * then falls back to fromPassportName. For example, fromNickName "" with fromPassportName
     * "abc" yields "abc". The result can still be null when the nickname is empty and the passport
     * name is null.
     */
    public String getShowFromNickName() {
        if (TextUtils.isEmpty(fromNickName)) {
            return fromPassportName;
        }
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgBurnType() {
        return msgBurnType;
    }

    public void setMsgBurnType(int msgBurnType) {
        this.msgBurnType = msgBurnType;
    }

    /**
     * Never returns null. A null or empty autoID comes back as "", so callers can compare it with
     * equals without a null check, but they cannot tell a missing ID from an empty one.
     */
    public String getAutoID() {
        if (TextUtils.isEmpty(autoID)) {
            return "";
        }
        return autoID;
    }

    /**
     * Stores the value exactly as given, including null. The empty-string substitution happens
     * only in the getter, so the field and the autoID column can still hold null.
     */
    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public int getIsReCall() {
        return isReCall;
    }

    public void setIsReCall(int isReCall) {
        this.isReCall = isReCall;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public String getFromHeadUrl() {
        return fromHeadUrl;
    }

    public void setFromHeadUrl(String fromHeadUrl) {
        this.fromHeadUrl = fromHeadUrl;
    }

    public String getFromPassportName() {
        return fromPassportName;
    }

    public void setFromPassportName(String fromPassportName) {
        this.fromPassportName = fromPassportName;
    }

    public BusinessCardModel getBusinessCard() {
        return businessCard;
    }

    public void setBusinessCard(BusinessCardModel businessCard) {
        this.businessCard = businessCard;
    }

    public LocationAddressModel getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(LocationAddressModel locationAddress) {
        this.locationAddress = locationAddress;
    }

    public RedPacketModel getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(RedPacketModel redPacket) {
        this.redPacket = redPacket;
    }

    public int getReceiveTargetType() {
        return receiveTargetType;
    }

    public void setReceiveTargetType(int receiveTargetType) {
        this.receiveTargetType = receiveTargetType;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getVoiceMsgStatus() {
        return voiceMsgStatus;
    }

    public void setVoiceMsgStatus(int voiceMsgStatus) {
        this.voiceMsgStatus = voiceMsgStatus;
    }

    /**
     * Reports the isOtherDeviceRead flag on its own; it is separate from isRead, and nothing in
     * this class keeps the two in step.
     */
    public int getIsOtherDeviceRead() {
        return isOtherDeviceRead;
    }

    public void setIsOtherDeviceRead(int isOtherDeviceRead) {
        this.isOtherDeviceRead = isOtherDeviceRead;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getMsgResourceUUID() {
        return msgResourceUUID;
    }

    public void setMsgResourceUUID(String msgResourceUUID) {
        this.msgResourceUUID = msgResourceUUID;
    }

    public String getVoiceText() {
        return voiceText;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }


    public String getMsgBodyPlain() {
        return msgBodyPlain;
    }

    public void setMsgBodyPlain(String msgBodyPlain) {
        this.msgBodyPlain = msgBodyPlain;
    }

    /**
     * Carries the sender device id as an int, so a message with no device set reads back as 0.
     */
    public int getHardwareDeviceID() {
        return hardwareDeviceID;
    }

    public void setHardwareDeviceID(int hardwareDeviceID) {
        this.hardwareDeviceID = hardwareDeviceID;
    }

    public String getDeviceBlockChainAddress() {
        return deviceBlockChainAddress;
    }

    public void setDeviceBlockChainAddress(String deviceBlockChainAddress) {
        this.deviceBlockChainAddress = deviceBlockChainAddress;
    }

    public String getFromCategoryName() {
        return fromCategoryName;
    }

    public void setFromCategoryName(String fromCategoryName) {
        this.fromCategoryName = fromCategoryName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The Boolean accessor names follow the bean pattern isSelect/setSelect, so tools that derive
     * a property name from them see "select", not "isSelect".
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
