/*
 * Accumulates registration input in a plain mutable holder: each screen sets its own fields and
 * the object is passed on, which Serializable allows through an Intent or Bundle. Nothing here
 * validates or links fields, and no method compares password with passwordAgin or checks any other
 * value.
 */
package com.lanlenex.cnamecard.bean.request;

import java.io.Serializable;

/**
 * What the registration screens gather step by step (phone and inviter, SMS code, name,
 * password, industry, city, country and the picked product) and hand on to saveRegister.
 */
public class RegisterRequetBean implements Serializable {

    private String mobile;
    private String country;
    /**
     * This is a boxed Integer, so it is null until a country is set, and unboxing it to int before
     * setCountryID has been called throws NullPointerException.
     */
    private Integer countryID;
    private String fromUserName;
    private String smsVerifyCode;
    private String realName;
    /**
     * The password is held in plain text in this object, including while the object is serialized
     * between screens.
     */
    private String password;
    private String passwordAgin;
    /**
     * Both of these IDs are kept as Strings, unlike countryID and productID, so no numeric parsing
     * happens here.
     */
    private String industryID;
    private String address;
    private String addressID;
    /**
     * This is a boxed Long that stays null until it is set, so check it before unboxing.
     */
    private Long productID;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Integer getCountryID() {
        return countryID;
    }

    public void setCountryID(Integer countryID) {
        this.countryID = countryID;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getSmsVerifyCode() {
        return smsVerifyCode;
    }

    public void setSmsVerifyCode(String smsVerifyCode) {
        this.smsVerifyCode = smsVerifyCode;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordAgin() {
        return passwordAgin;
    }

    public void setPasswordAgin(String passwordAgin) {
        this.passwordAgin = passwordAgin;
    }

    public String getIndustryID() {
        return industryID;
    }

    public void setIndustryID(String industryID) {
        this.industryID = industryID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public Long getProductID() {
        return productID;
    }

    public void setProductID(Long productID) {
        this.productID = productID;
    }
}
