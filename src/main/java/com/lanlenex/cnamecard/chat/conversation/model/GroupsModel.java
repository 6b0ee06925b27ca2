/*
 * Holds one group chat as a row of the xUtils table tb_group: its name, notice, picture URL,
 * member count, and group settings stored as int flags. It carries both the local row key _id and
 * a separate long autoID. letters and select have no @Column, so they stay in memory only.
 * getGroupName never returns null or empty, because it substitutes the fixed text "error_name".
 */
package com.lanlenex.cnamecard.chat.conversation.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_group")
public class GroupsModel implements Serializable {
    @Column(name = "_id", isId = true)//自增主键
    private int _id;
    /**
     * This is stored separately from the int row key _id, and nothing in the class links the two
     * values.
     */
    @Column(name = "autoID")
    private long autoID; // 群自增ID
    @Column(name = "groupName")
    private String groupName;
    @Column(name = "groupNotice")
    private String groupNotice;
    @Column(name = "groupURL")
    private String groupURL;
    /**
     * This is a stored count, not derived from tb_group_member rows. It changes only through
     * setUserTotal.
     */
    @Column(name = "userTotal")
    private int userTotal;           // 记录当前群成员人数
    @Column(name = "isSecretMode")
    private int isSecretMode;        //是否开启私密模式：0为没有开启，1为已经开启
    @Column(name = "isModifyGroupName")
    private int isModifyGroupName;   //是否可以修改群名称:0为不可以，1为可以
    @Column(name = "msgBurnType")
    private int msgBurnType;        //消息阅后即焚
    @Column(name = "hardwareDeviceID")
    private int hardwareDeviceID;   //设备ID
    @Column(name = "deviceBlockChainAddress")
    private String deviceBlockChainAddress;//设备的区块链地址
    /**
     * Like the other flags it is an int, and getIsBan and setIsBan pass it through without
     * checking its range.
     */
    @Column(name = "isBan")
    private int isBan;  //是否禁言

    /**
     * Neither this field nor select is saved, so loaded rows start with letters null and select
     * false.
     */
    private String letters;//拼音全拼首字母
    private boolean select;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
    public long getAutoID() {
        return autoID;
    }

    public void setAutoID(long autoID) {
        this.autoID = autoID;
    }

    /**
     * Returns the literal "error_name" when groupName is null or empty, so callers never receive
     * null. For example, a group saved with name "" reads back as "error_name". Code that copies
     * the name via this getter into another object stores "error_name" rather than the empty
     * value.
     */
    public String getGroupName() {
        if (TextUtils.isEmpty(groupName)) {
            return "error_name";
        }
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public String getGroupURL() {
        return groupURL;
    }

    public void setGroupURL(String groupURL) {
        this.groupURL = groupURL;
    }

    public int getUserTotal() {
        return userTotal;
    }

    public void setUserTotal(int userTotal) {
        this.userTotal = userTotal;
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

    public int getIsModifyGroupName() {
        return isModifyGroupName;
    }

    public void setIsModifyGroupName(int isModifyGroupName) {
        this.isModifyGroupName = isModifyGroupName;
    }

    public int getIsSecretMode() {
        return isSecretMode;
    }

    public void setIsSecretMode(int isSecretMode) {
        this.isSecretMode = isSecretMode;
    }

    public int getMsgBurnType() {
        return msgBurnType;
    }

    public void setMsgBurnType(int msgBurnType) {
        this.msgBurnType = msgBurnType;
    }

    public int getIsBan() {
        return isBan;
    }

    public void setIsBan(int isBan) {
        this.isBan = isBan;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
