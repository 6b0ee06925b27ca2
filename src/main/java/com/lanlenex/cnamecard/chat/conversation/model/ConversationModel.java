/*
 * Represents one entry in the conversation list as a row of the xUtils table tb_conversation. It
 * covers one-to-one chats, through the friend passport fields, and group chats, through groupID
 * and groupName. Each @Column field maps to the column named in its annotation. isCollection has
 * no annotation, so it lives only in memory and in serialized copies. Read, recall, secret-mode
 * and at-me flags are held as int values rather than booleans. getShowFriendNickName gives the
 * display name, falling back to the passport name.
 */
package com.lanlenex.cnamecard.chat.conversation.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 会话model
 */
@Table(name = "tb_conversation")
public class ConversationModel implements Serializable
{
    /**
     * This is the row key used by xUtils, independent of msgID, which holds the message identifier
     * as text.
     */
    @Column(name = "_id", isId = true)//自增主键
    private int _id;
    @Column(name = "msgID")
    private String msgID;
    @Column(name = "avatar")
    private String avatar;
    @Column(name = "friendPassportID")
    private int friendPassportID;//对方用户的账号
    @Column(name = "friendPassportName")
    private String friendPassportName;//对方用户的passportName
    /**
     * It is an int rather than a boolean. setIsRead and getIsRead store and return any number
     * given, with no check that it is 0 or 1.
     */
    @Column(name = "isRead")
    private int isRead;//是否已读 1代表已读
    @Column(name = "lastMsg")
    private String lastMsg;
    @Column(name = "friendNickName")
    private String friendNickName;//对方用户的昵称
    @Column(name = "receiveTargetType")
    private int receiveTargetType;//接收目标类型
    @Column(name = "msgType")
    private int msgType;
    /**
     * Because it is kept as a String, any ordering on this column compares text rather than
     * numeric time values.
     */
    @Column(name = "sendTime")
    private String sendTime;//消息发送时间
    /**
     * This is a long, wider than the int passport IDs, and it stays 0 when never set.
     */
    @Column(name = "groupID")
    private long groupID;//群ID
    /**
     * The 0 initializer gives a newly built object the "off" state before any setter runs.
     */
    @Column(name = "isSecretMode")
    private int isSecretMode=0;   //是否开启私密模式：0为没有开启，1为已经开启
    @Column(name = "isModifyGroupName")
    private int isModifyGroupName=0;    //是否可以修改群名称:0为不可以，1为可以
    /**
     * The Java field name differs from its column. Queries written against the table must use
     * categoryName, while the accessors use fromCategoryName.
     */
    @Column(name = "categoryName")
    private String fromCategoryName;    //分类名称
    @Column(name = "groupName")
    private String groupName;    //群名称
    @Column(name = "isReCall")
    private int isReCall;   //是否撤回:0为没有，1为撤回
    @Column(name = "isOtherDeviceRead")
    private int isOtherDeviceRead=0; //是否在其他设备已读：1为已读，0为未读
    @Column(name = "haveAtMe")
    private int haveAtMe;   //是否被@：1为有，0为否
    @Column(name = "hardwareDeviceID")
    private int hardwareDeviceID;//skm某设备ID
    @Column(name = "deviceBlockChainAddress")
    private String deviceBlockChainAddress;//skm某设备的区块链地址
    private boolean isCollection = false;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFriendPassportID() {
        return friendPassportID;
    }

    public void setFriendPassportID(int friendPassportID) {
        this.friendPassportID = friendPassportID;
    }
    public String getFriendPassportName() {
        return friendPassportName;
    }

    public void setFriendPassportName(String friendPassportName) {
        this.friendPassportName = friendPassportName;
    }

    public void setIsRead(int isRead)
    {
        this.isRead = isRead;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    /**
     * Returns the raw stored nickname, which may be null or empty. getShowFriendNickName below
     * applies the fallback.
     */
    public String getFriendNickName() {
        return friendNickName;
    }

    /**
     * Returns friendPassportName when friendNickName is null or empty. For example, nickname ""
     * with passport name "u100" gives "u100". If both are null, null is returned.
     */
    public String getShowFriendNickName() {
        if (TextUtils.isEmpty(friendNickName)){
            return friendPassportName;
        }
        return friendNickName;
    }

    public void setFriendNickName(String friendNickName) {
        this.friendNickName = friendNickName;
    }

    public int getReceiveTargetType() {
        return receiveTargetType;
    }

    public void setReceiveTargetType(int receiveTargetType) {
        this.receiveTargetType = receiveTargetType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public int getIsSecretMode() {
        return isSecretMode;
    }

    public void setIsSecretMode(int isSecretMode) {
        this.isSecretMode = isSecretMode;
    }

    public int getIsModifyGroupName() {
        return isModifyGroupName;
    }

    public void setIsModifyGroupName(int isModifyGroupName) {
        this.isModifyGroupName = isModifyGroupName;
    }

    public String getFromCategoryName() {
        return fromCategoryName;
    }

    public void setFromCategoryName(String fromCategoryName) {
        this.fromCategoryName = fromCategoryName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getIsReCall() {
        return isReCall;
    }

    public void setIsReCall(int isReCall) {
        this.isReCall = isReCall;
    }

    /**
     * This getter sits apart from setIsRead above but reads the same field, unchanged.
     */
    public int getIsRead() {
        return isRead;
    }

    public int getIsOtherDeviceRead() {
        return isOtherDeviceRead;
    }

    public void setIsOtherDeviceRead(int isOtherDeviceRead) {
        this.isOtherDeviceRead = isOtherDeviceRead;
    }

    public int getHaveAtMe() {
        return haveAtMe;
    }

    public void setHaveAtMe(int haveAtMe) {
        this.haveAtMe = haveAtMe;
    }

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
    public boolean isCollection() {
        return isCollection;
    }

    /**
     * Only the in-memory flag is changed. Nothing is written to tb_conversation for this value.
     */
    public void setCollection(boolean collection) {
        isCollection = collection;
    }
}
