/*
 * Holds the outcome of a wallet payment as an event object. It carries a success flag, error text,
 * message, order number and pay type, each with a plain getter and setter. The tag and type that
 * AliPay also sets come from the BaseMsg parent.
 */
package com.lanlenex.cnamecard.wallet.msg;

import com.lanlenex.cnamecard.activities.msg.BaseMsg;

public class WxAliMsg extends BaseMsg {

    /**
     * Until a setter runs, a message reads as a failure with empty error and message text;
     * mOrderNo alone stays null.
     */
    boolean isSuccess = false;
    String mErrer = "";
    String message = "";
    String mOrderNo;
    int mPayType = 0;

    public int getPayType() {
        return mPayType;
    }

    public void setPayType(int payType) {
        mPayType = payType;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String mOrderNo) {
        this.mOrderNo = mOrderNo;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getErrer() {
        return mErrer;
    }

    public void setErrer(String errer) {
        mErrer = errer;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
