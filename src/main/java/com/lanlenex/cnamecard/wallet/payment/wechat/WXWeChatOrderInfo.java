/*
 * Gson-style data holder for a server order answer that carries every payment channel's fields at
 * once. A channel reads only its own getters, and keys missing from the answer stay null, or 0 for
 * price. Only orderNumber, price, paySymbol and productName have setters, so client code can fill
 * those four after parsing. All other values come only from the answer.
 */
package com.lanlenex.cnamecard.wallet.payment.wechat;

import com.google.gson.annotations.SerializedName;

/**
 * The payment data the server hands back for an order (wxDataMap): WeChat Pay's request fields,
 * PayPal's price and product, and iPay88's payment fields.
 */
public class WXWeChatOrderInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The JSON key is "package", a Java keyword, so it is mapped onto packageValue and read back
     * through getPackage.
     */
    @SerializedName("package")
    private String packageValue;
    private String sign;
    private String orderNo;
    private String orderNumber;
    /**
     * A double here, while the amount field is a String. The two are separate values that are
     * never converted into each other.
     */
    private double price;
    private String paySymbol;
    private String productName;
    private String paymentId;
    private String currency;
    private String refNo;
    private String amount;
    private String prodDesc;
    private String userName;
    private String userEmail;
    private String userContact;
    private String remark;
    private String lang;
    /**
     * backendURL and responseURL are passed through exactly as the server sent them.
     */
    private String backendURL;
    private String responseURL;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the value of the JSON key "package" unchanged.
     */
    public String getPackage() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPaySymbol() {
        return paySymbol;
    }

    public void setPaySymbol(String paySymbol) {
        this.paySymbol = paySymbol;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getProdDesc() {
        return prodDesc;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserContact() {
        return userContact;
    }

    public String getRemark() {
        return remark;
    }

    public String getLang() {
        return lang;
    }

    public String getBackendURL() {
        return backendURL;
    }

    public String getResponseURL() {
        return responseURL;
    }
}
