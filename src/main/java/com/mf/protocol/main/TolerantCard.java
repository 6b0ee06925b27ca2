/*
 * Holds one card record as Gson maps it from JSON: each private field is bound by @SerializedName
 * to a JSON key that is the field name without its m prefix. Plain getters and setters expose the
 * fields with no checks or conversion. All fields are boxed types (Long, Boolean, String), so any
 * key absent from the JSON leaves its field null. No method reads another field, so there is no
 * shared state beyond the fields and no required call order.
 */
package com.mf.protocol.main;

import com.google.gson.annotations.SerializedName;

public class TolerantCard {

    /**
     * Every identifier here is a boxed Long, so a missing key leaves it null, and auto-unboxing
     * getAutoID() or another ID getter into a long then throws NullPointerException.
     */
    @SerializedName("autoID")
    private Long mAutoID;
    @SerializedName("businessCardBusiness")
    private String mBusinessCardBusiness;
    /**
     * Boolean rather than boolean gives three states: true, false, and null when the key is
     * absent; a plain if (getCollect()) unboxes the value and throws on null.
     */
    @SerializedName("collect")
    private Boolean mCollect;
    @SerializedName("collectID")
    private Long mCollectID;
    @SerializedName("companyName")
    private String mCompanyName;
    @SerializedName("headImageUrl")
    private String mHeadImageUrl;
    @SerializedName("location")
    private String mLocation;
    @SerializedName("mobile")
    private String mMobile;
    @SerializedName("passportID")
    private Long mPassportID;
    @SerializedName("passportName")
    private String mPassportName;
    @SerializedName("position")
    private String mPosition;
    @SerializedName("realName")
    private String mRealName;
    /**
     * The key keeps its mixed case telePhone; Gson matches keys exactly, so JSON that sends
     * telephone would leave this field null.
     */
    @SerializedName("telePhone")
    private String mTelePhone;
    @SerializedName("voiceUrl")
    private String mVoiceUrl;

    public Long getAutoID() {
        return mAutoID;
    }

    public void setAutoID(Long autoID) {
        mAutoID = autoID;
    }

    public String getBusinessCardBusiness() {
        return mBusinessCardBusiness;
    }

    public void setBusinessCardBusiness(String businessCardBusiness) {
        mBusinessCardBusiness = businessCardBusiness;
    }

    public Boolean getCollect() {
        return mCollect;
    }

    public void setCollect(Boolean collect) {
        mCollect = collect;
    }

    public Long getCollectID() {
        return mCollectID;
    }

    public void setCollectID(Long collectID) {
        mCollectID = collectID;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String companyName) {
        mCompanyName = companyName;
    }

    public String getHeadImageUrl() {
        return mHeadImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        mHeadImageUrl = headImageUrl;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public Long getPassportID() {
        return mPassportID;
    }

    public void setPassportID(Long passportID) {
        mPassportID = passportID;
    }

    public String getPassportName() {
        return mPassportName;
    }

    public void setPassportName(String passportName) {
        mPassportName = passportName;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String position) {
        mPosition = position;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        mRealName = realName;
    }

    public String getTelePhone() {
        return mTelePhone;
    }

    public void setTelePhone(String telePhone) {
        mTelePhone = telePhone;
    }

    public String getVoiceUrl() {
        return mVoiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        mVoiceUrl = voiceUrl;
    }


}
