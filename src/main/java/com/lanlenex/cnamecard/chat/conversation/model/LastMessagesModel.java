/*
 * Records a message autoID used for offline sync as a row of the xUtils table tb_last_message.
 * Each row also carries the hardware device ID and the device chain address that the autoID
 * belongs to. Only getters and setters are defined.
 */
package com.lanlenex.cnamecard.chat.conversation.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_last_message")
public class LastMessagesModel implements Serializable
{
    /**
     * Unlike the other models, _id is public here, so it can be assigned directly as well as
     * through set_id.
     */
    @Column(name = "_id", isId = true)//自增主键
    public int _id;
    @Column(name ="hardwareDeviceID" )
    private int hardwareDeviceID;//离线消息所属的skm设备ID
    /**
     * It is kept as a String even though it is an auto-increment number. Comparing two values as
     * text therefore orders "9" after "10".
     */
    @Column(name = "autoID")
    private String autoID;//自增消息ID，离线同步使用

    @Column(name = "deviceBlockChainAddress")
    private String deviceBlockChainAddress;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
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
}
