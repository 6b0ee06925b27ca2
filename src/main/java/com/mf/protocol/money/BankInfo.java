/*
 * Describes one bank as delivered in JSON. Gson maps each SerializedName key onto an m-prefixed
 * field, and plain getters and setters expose those fields. Unlike the card record it is not
 * Parcelable, so it cannot be put into an Intent or Bundle as it stands.
 */
package com.mf.protocol.money;

import com.google.gson.annotations.SerializedName;

public class BankInfo {
    @SerializedName("addTime")
    private String mAddTime;

    /**
     * Boxed, so a record without this key reads as null rather than 0.
     */
    @SerializedName("autoID")
    private Long mAutoID;

    @SerializedName("backgroundPicture")
    private String mBackgroundPicture;

    @SerializedName("bankName")
    private String mBankName;

    @SerializedName("logo")
    private String mLogo;

    /**
     * Boxed Long, so a record without this key yields null, and any code that compares or unboxes
     * it must handle null first.
     */
    @SerializedName("orderValue")
    private Long mOrderValue;

    @SerializedName("updateTime")
    private String mUpdateTime;

    public String getAddTime() {
        return mAddTime;
    }

    public void setAddTime(String mAddTime) {
        this.mAddTime = mAddTime;
    }

    public Long getAutoID() {
        return mAutoID;
    }

    public void setAutoID(Long mAutoID) {
        this.mAutoID = mAutoID;
    }

    public String getBackgroundPicture() {
        return mBackgroundPicture;
    }

    public void setBackgroundPicture(String mBackgroundPicture) {
        this.mBackgroundPicture = mBackgroundPicture;
    }

    public String getBankName() {
        return mBankName;
    }

    public void setBankName(String mBankName) {
        this.mBankName = mBankName;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public Long getOrderValue() {
        return mOrderValue;
    }

    public void setOrderValue(Long mOrderValue) {
        this.mOrderValue = mOrderValue;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }
}
