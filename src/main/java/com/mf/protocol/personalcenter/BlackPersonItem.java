/*
 * Holds one record as Gson maps it from JSON. Each annotated field takes the value of the key
 * named in its annotation, and the getters and setters only read and write those fields. Nothing
 * is validated or derived, so any key the JSON lacks leaves its field null.
 */
package com.mf.protocol.personalcenter;

import com.google.gson.annotations.SerializedName;

public class BlackPersonItem {
    @SerializedName("addTime")
    private Object mAddTime;
    @SerializedName("blackID")
    private Long mBlackID;
    @SerializedName("passportID")
    private Long mPassportID;
    @SerializedName("passportName")
    private String mPassportName;
    @SerializedName("realName")
    private String mRealName;
    @SerializedName("headImgUrl")
    private String mHeadImgUrl;

    @SerializedName("targetPassportName")
    private String mTargetPassportName;


    public Object getAddTime() {
        return mAddTime;
    }

    public void setAddTime(Object addTime) {
        mAddTime = addTime;
    }

    public Long getBlackID() {
        return mBlackID;
    }

    public void setBlackID(Long blackID) {
        mBlackID = blackID;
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

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        mRealName = realName;
    }

    public String getHeadImgUrl() {
        return mHeadImgUrl;
    }

    public void setHeadImgUrl(String mHeadImgUrl) {
        this.mHeadImgUrl = mHeadImgUrl;
    }

    public String getTargetPassportName() {
        return mTargetPassportName;
    }

    public void setTargetPassportName(String mTargetPassportName) {
        this.mTargetPassportName = mTargetPassportName;
    }

}
