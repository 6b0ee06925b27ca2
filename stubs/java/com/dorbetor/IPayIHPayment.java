// Stand-in for the iPay88 SDK's com.dorbetor.IPayIHPayment (a payment SDK, not served here): the
// order a checkout is for.
package com.dorbetor;

public class IPayIHPayment {
    private String merchantCode;
    private String merchantKey;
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
    private String country;
    private String backendPostURL;
    private String responseURL;

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setProdDesc(String prodDesc) {
        this.prodDesc = prodDesc;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserContact(String userContact) {
        this.userContact = userContact;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setBackendPostURL(String backendPostURL) {
        this.backendPostURL = backendPostURL;
    }

    public void setResponseURL(String responseURL) {
        this.responseURL = responseURL;
    }
}
