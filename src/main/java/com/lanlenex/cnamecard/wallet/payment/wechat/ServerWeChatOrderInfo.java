/*
 * Mutable bean with no validation: every field starts null and is read and written only through
 * its getter and setter pair.
 */
package com.lanlenex.cnamecard.wallet.payment.wechat;

/**
 * 服务器返回的微信订单数据类
 *
 */
public class ServerWeChatOrderInfo {

    private WXWeChatOrderInfo wxDataMap;//微信订单数据
    /**
     * aliOrderNo, callBack, type and payOrderInfo are stored as given, and this class does not
     * interpret them.
     */
    private String aliOrderNo;
    private String callBack;
    private String type;
    private String payOrderInfo;

    public WXWeChatOrderInfo getWxDataMap() {
        return wxDataMap;
    }

    /**
     * Stores the reference itself, so later changes to the passed order object show through the
     * getter.
     */
    public void setWxDataMap(WXWeChatOrderInfo wxDataMap) {
        this.wxDataMap = wxDataMap;
    }

    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public String getPayOrderInfo() {
        return payOrderInfo;
    }


    public void setPayOrderInfo(String payOrderInfo) {
        this.payOrderInfo = payOrderInfo;
    }


    public String getAliOrderNo() {
        return aliOrderNo;
    }

    public void setAliOrderNo(String aliOrderNo) {
        this.aliOrderNo = aliOrderNo;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


}
