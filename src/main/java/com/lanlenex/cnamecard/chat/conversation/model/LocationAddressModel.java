/*
 * Holds a shared location attached to a chat message as a row of the xUtils table
 * tb_location_address. The row is linked to its message by msgID and to the logged-in device by
 * its chain address. Coordinates are doubles, and the remaining fields are text with plain getters
 * and setters.
 */
package com.lanlenex.cnamecard.chat.conversation.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 地理位置信息model
 */
@Table(name = "tb_location_address")
public class LocationAddressModel implements Serializable
{
    @Column(name = "_id", isId = true)//自增主键
    private int _id;
    @Column(name = "addressName")
    private String addressName;
    /**
     * Nothing in the class makes this unique, so more than one location row can carry the same
     * msgID.
     */
    @Column(name = "msgID")
    private String msgID;//消息ID
    @Column(name = "locationAddress")
    private String locationAddress;
    @Column(name = "deviceBlockChainAddress")
    private String deviceBlockChainAddress;//当前登录人的设备区块链地址
    /**
     * Both coordinates default to 0.0 when never set. Because that is also a real point, a stored
     * 0/0 cannot be told apart from an unset location.
     */
    @Column(name = "lat")
    private double lat;//位置纬度
    @Column(name = "lng")
    private double lng;//位置经度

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

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getDeviceBlockChainAddress() {
        return deviceBlockChainAddress;
    }

    public void setDeviceBlockChainAddress(String deviceBlockChainAddress) {
        this.deviceBlockChainAddress = deviceBlockChainAddress;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * The value is stored as given, with no range check on the longitude.
     */
    public void setLng(double lng) {
        this.lng = lng;
    }
}
