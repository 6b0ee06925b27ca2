/*
 * Holds one member of a group chat as a row of the xUtils table tb_group_member, tied to its group
 * by groupID. letters, type and isSelect carry no @Column. They are in-memory state for pinyin
 * sorting and selection, and they are not saved. getShowNickName supplies the display name, using
 * the passport name when no nickname is set.
 */
package com.lanlenex.cnamecard.chat.conversation.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_group_member")
public class GroupPeopleModel implements Serializable {
    @Column(name = "_id", isId = true)//自增主键
    private int _id;
    @Column(name = "groupID")
    private long groupID;//群ID
    /**
     * The capitalisation differs between parts: the field is headerURL, the column is headerUrl,
     * and the accessors are getHeaderUrl and setHeaderUrl.
     */
    @Column(name = "headerUrl")
    private String headerURL;
    @Column(name = "nickName")
    private String nickName;
    @Column(name = "passportID")
    private int passportID;
    @Column(name = "passportName")
    private String passportName;
    @Column(name = "sex")
    private int sex;
    @Column(name="deviceBlockChainAddress")
    private String deviceBlockChainAddress;    //设备的区块链地址

    private String letters;//拼音全拼首字母
    /**
     * Because this field is not saved, every new or loaded object starts at -1 rather than 0 until
     * setType is called.
     */
    private int type=-1;//拼音排序顺序
    /**
     * This is a selection flag held in memory only, so it is false on every row read back from the
     * table.
     */
    private boolean isSelect;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public String getHeaderUrl() {
        return headerURL;
    }

    public void setHeaderUrl(String headerURL) {
        this.headerURL = headerURL;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns passportName when nickName is null or empty. For example, nickname "" with passport
     * name "m7" shows "m7". The stored nickName is not modified.
     */
    public String getShowNickName() {
        if (TextUtils.isEmpty(nickName))
        {
            return passportName;
        } else {
            return nickName;
        }
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPassportID() {
        return passportID;
    }

    public void setPassportID(int passportID) {
        this.passportID = passportID;
    }

    public String getPassportName() {
        return passportName;
    }

    public void setPassportName(String passportName) {
        this.passportName = passportName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getDeviceBlockChainAddress() {
        return deviceBlockChainAddress;
    }

    public void setDeviceBlockChainAddress(String deviceBlockChainAddress) {
        this.deviceBlockChainAddress = deviceBlockChainAddress;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
