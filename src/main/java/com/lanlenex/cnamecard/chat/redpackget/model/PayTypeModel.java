package com.lanlenex.cnamecard.chat.redpackget.model;

/**
 * One way to pay a red packet: the key sent to the server and the name shown to the user.
 */
public class PayTypeModel {
    private String payKey;
    private String payValue;

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    public String getPayValue() {
        return payValue;
    }

    public void setPayValue(String payValue) {
        this.payValue = payValue;
    }
}
