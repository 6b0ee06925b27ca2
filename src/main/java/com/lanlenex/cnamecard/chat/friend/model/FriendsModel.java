/*
 * Maps one friend to a row of the xUtils table tb_friend: each @Column field is a column, and _id
 * is the row key. Because the class is Serializable, an object can be put whole into an Intent or
 * Bundle. The screen-only fields letters and select travel with it, since they are not transient.
 */
package com.lanlenex.cnamecard.chat.friend.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_friend")
public class FriendsModel implements Serializable {
    @Column(name = "_id", isId = true)//自增主键
    private int _id;
    @Column(name = "friendPassportID")
    private int friendPassportID;
    @Column(name = "friendPassportName")
    private String friendPassportName;
    @Column(name = "nickName")
    private String nickName;//备注名
    @Column(name = "avatar")
    private String avatar;
    @Column(name = "sex")
    private int sex;
    @Column(name = "deviceBlockChainAddress")
    private String deviceBlockChainAddress;//设备的区块链地址

    /**
     * letters and select are not columns: they are set for the list on the screen.
     */
    private String letters;//拼音全拼首字母
    /**
     * Starts false for every newly created or loaded object, so a selection made on one screen
     * lives only in that object.
     */
    private boolean select;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * The remark name when there is one, else the passport name.
     */
    public String getShowNickName() {
        // TextUtils.isEmpty treats null and "" alike: a nickName of null or "" returns
        // friendPassportName, and a nickName of "Boss" returns "Boss".
        return TextUtils.isEmpty(nickName) ? friendPassportName : nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
