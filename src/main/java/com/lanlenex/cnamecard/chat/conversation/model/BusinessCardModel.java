/*
 * Holds a business card received in a chat message as one row of the xUtils table
 * tb_business_card, with each annotated field stored in the column named by its @Column. The class
 * is Serializable, so a whole card can be passed between components. The only logic is in
 * getCardNickName, which falls back to the passport name.
 */
package com.lanlenex.cnamecard.chat.conversation.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 接收的名片消息model
 */
@Table(name = "tb_business_card")
public class BusinessCardModel implements Serializable
{
    /**
     * isId = true makes this the column xUtils uses to identify the row. It is separate from
     * msgID, which links the card to its message as a String.
     */
    @Column(name = "_id", isId = true)//自增主键
    private int _id;
    @Column(name = "cardNickName")
    private String cardNickName;
    @Column(name = "cardPassportName")
    private String cardPassportName;
    @Column(name="cardAvatar")
    private String cardAvatar;
    @Column(name = "msgID")
    private String msgID;//消息ID
    @Column(name = "cardPassportID")
    private int cardPassportID;// 名片对应的账号
    /**
     * The class gives no default, so this is null until setDeviceBlockChainAddress is called or a
     * row is loaded from the table.
     */
    @Column(name = "deviceBlockChainAddress")
    private String deviceBlockChainAddress;//当前登录人的设备区块链地址
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
    public String getCardPassportName() {
        return cardPassportName;
    }

    public void setCardPassportName(String cardPassportName) {
        this.cardPassportName = cardPassportName;
    }
    public int getCardPassportID() {
        return cardPassportID;
    }

    public void setCardPassportID(int cardPassportID) {
        this.cardPassportID = cardPassportID;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so in both cases the passport name is returned.
     * For example, nickname "" with passport name "abc" returns "abc". The stored nickname itself
     * is left unchanged, and if both are null the result is null.
     */
    public String getCardNickName() {
        if (TextUtils.isEmpty(cardNickName)){
            return cardPassportName;
        }
        return cardNickName;
    }

    public void setCardNickName(String cardNickName) {
        this.cardNickName = cardNickName;
    }

    public String getCardAvatar() {
        return cardAvatar;
    }

    public void setCardAvatar(String cardAvatar) {
        this.cardAvatar = cardAvatar;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getDeviceBlockChainAddress() {
        return deviceBlockChainAddress;
    }

    public void setDeviceBlockChainAddress(String deviceBlockChainAddress) {
        this.deviceBlockChainAddress = deviceBlockChainAddress;
    }
}
