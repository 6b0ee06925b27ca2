/*
 * Mirrors a login response body as Gson maps it: each annotated field takes the JSON key named in
 * its annotation, and the accessors only read or replace those values. Keys missing from the JSON
 * leave the boxed fields null. The error and mCollects fields have no annotation, so Gson matches
 * them by field name. Because Gson builds the object through the implicit no-arg constructor, a
 * response without that key leaves mCollects as the empty list from its initializer.
 */
package com.mf.protocol.login;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LoginData2 {


    @SerializedName("country")
    private String mCountry;
    /**
     * Held as a Long, not a Boolean, so the JSON value is a number and callers compare it
     * numerically.
     */
    @SerializedName("isGiveMission")
    private Long mIsGiveMission;
    @SerializedName("step")
    private Long mStep;
    @SerializedName("newUser")
    private Boolean mNewUser;
    @SerializedName("aliasName")
    private String mAliasName;
    @SerializedName("avatarURL")
    private String mAvatarURL;
    @SerializedName("passportName")
    private String mPassportName;
    @SerializedName("powerKey")
    private String mPowerKey;
    @SerializedName("hasSsoSubProject")
    private Boolean mHasSsoSubProject;
    /**
     * Kept as a String here, while LoginData keeps passportID as a Long, so moving a value between
     * the two needs a parse or a toString.
     */
    @SerializedName("passportID")
    private String mPassportID;
    @SerializedName("userType")
    private Long mUserType;
    @SerializedName("realName")
    private String mRealName;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("mobile")
    private String mMobile;
    /**
     * Read straight from the JSON next to mHasSsoSubProject; nothing here keeps the count and the
     * flag consistent with each other.
     */
    @SerializedName("ssoSubProjectSize")
    private Long mSsoSubProjectSize;
    /**
     * Has no SerializedName, so Gson matches it to a key spelled exactly mCollects; setCollects
     * can still replace it with null.
     */
    private List<String> mCollects = new ArrayList<>();

    public List<String> getCollects() {
        return mCollects;
    }

    public void setCollects(List<String> collects) {
        this.mCollects = collects;
    }

    public String getAliasName() {
        return mAliasName;
    }

    public void setAliasName(String aliasName) {
        this.mAliasName = aliasName;
    }

    public String getAvatarURL() {
        return mAvatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.mAvatarURL = avatarURL;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public Boolean getHasSsoSubProject() {
        return mHasSsoSubProject;
    }

    public void setHasSsoSubProject(Boolean hasSsoSubProject) {
        this.mHasSsoSubProject = hasSsoSubProject;
    }

    public Long getIsGiveMission() {
        return mIsGiveMission;
    }

    public void setIsGiveMission(Long isGiveMission) {
        this.mIsGiveMission = isGiveMission;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    /**
     * Returns the boxed value, so a response without newUser yields null rather than false.
     */
    public Boolean getNewUser() {
        return mNewUser;
    }

    public void setNewUser(Boolean newUser) {
        this.mNewUser = newUser;
    }

    public String getPassportID() {
        return mPassportID;
    }

    public void setPassportID(String passportID) {
        this.mPassportID = passportID;
    }

    public String getPassportName() {
        return mPassportName;
    }

    public void setPassportName(String passportName) {
        this.mPassportName = passportName;
    }

    public String getPowerKey() {
        return mPowerKey;
    }

    public void setPowerKey(String powerKey) {
        this.mPowerKey = powerKey;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    public Long getSsoSubProjectSize() {
        return mSsoSubProjectSize;
    }

    public void setSsoSubProjectSize(Long ssoSubProjectSize) {
        this.mSsoSubProjectSize = ssoSubProjectSize;
    }

    public Long getStep() {
        return mStep;
    }

    public void setStep(Long step) {
        this.mStep = step;
    }

    public Long getUserType() {
        return mUserType;
    }

    public void setUserType(Long userType) {
        this.mUserType = userType;
    }

    /**
     * app端接受到错误信息
     */
    public String error;


}
