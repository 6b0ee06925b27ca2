/*
 * Holds source and target passport IDs, card IDs and names, along with status, time, privacy and
 * navigation fields, each bound to a JSON key by @SerializedName for Gson. The only constructor
 * takes an int and fills a few filler values. With no no-argument constructor, Gson allocates
 * instances without running it, so parsed objects do not get those values. Accessors are plain
 * reads and writes with no cross-field logic.
 */
package com.mf.protocol.main.message;

import com.google.gson.annotations.SerializedName;

public class MessageExchange {
    /**
     * Sets only autoID, headImgUrl, status, statusName and sourcePassportName; every other field
     * stays null.
     */
    public MessageExchange(int i){
        setAutoID((long) i);
        setHeadImgUrl("http://cms-bucket.ws.126.net/2019/09/11/86e142d1e0504914acc83a4237116678.jpeg?imageView&thumbnail=380y187&quality=85");
        // Status cycles through 1, 2 and 3 as i grows: i = 4 gives 4 % 3 + 1 = 2 and statusName
        // "status 2". Java's remainder keeps the sign of i, so i = -1 gives -1 + 1 = 0 and i = -2
        // gives -1.
        long status = (i % 3) + 1;
        setStatus(status);
        setStatusName("status " + status);
        setSourcePassportName("passportName " + i);

    }

    @SerializedName("sourcePassportID")
    private Long mSourcePassportID;

    /**
     * toDetails and toHome are Long and null when absent; their Msg strings are separate keys that
     * Gson fills independently of the numbers.
     */
    @SerializedName("toDetails")
    private Long toDetails;
    @SerializedName("toDetailsMsg")
    private String toDetailsMsg;
    @SerializedName("toHome")
    private Long toHome;
    @SerializedName("toHomeMsg")
    private String toHomeMsg;

    public Long getToDetails() {
        return toDetails;
    }

    public void setToDetails(Long toDetails) {
        this.toDetails = toDetails;
    }

    public String getToDetailsMsg() {
        return toDetailsMsg;
    }

    public void setToDetailsMsg(String toDetailsMsg) {
        this.toDetailsMsg = toDetailsMsg;
    }

    public Long getToHome() {
        return toHome;
    }

    public void setToHome(Long toHome) {
        this.toHome = toHome;
    }

    public String getToHomeMsg() {
        return toHomeMsg;
    }

    public void setToHomeMsg(String toHomeMsg) {
        this.toHomeMsg = toHomeMsg;
    }

    @SerializedName("addTime")
    private String mAddTime;
    @SerializedName("autoID")
    private Long mAutoID;
    @SerializedName("headImgUrl")
    private String mHeadImgUrl;
    @SerializedName("sourceCardID")
    private Long mSourceCardID;
    @SerializedName("sourcePassportName")
    private String mSourcePassportName;
    /**
     * Outside the int constructor, mStatus and mStatusName are unrelated fields; setting one does
     * not update the other.
     */
    @SerializedName("status")
    private Long mStatus;
    @SerializedName("statusName")
    private String mStatusName;
    @SerializedName("targetCardID")
    private Long mTargetCardID;
    @SerializedName("targetPassportID")
    private Long mTargetPassportID;
    @SerializedName("targetPassportName")
    private String mTargetPassportName;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a string becomes
     * String, a number becomes Double, an object becomes a Map, and null stays null. Callers must
     * check the runtime type before using it.
     */
    @SerializedName("updateTime")
    private Object mUpdateTime;
    /**
     * Same JSON key blackStatus as in MessageBox2, but here the field name is lower case and has
     * no m prefix.
     */
    @SerializedName("blackStatus")
    private Long blackStatus;
    @SerializedName("realName")
    private String realName;
    @SerializedName("privacyStatus")
    private Long privacyStatus;

    public Long getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(Long blackStatus) {
        this.blackStatus = blackStatus;
    }

    public Long getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(Long privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAddTime() {
        return mAddTime;
    }

    public void setAddTime(String addTime) {
        mAddTime = addTime;
    }

    public Long getAutoID() {
        return mAutoID;
    }

    public void setAutoID(Long autoID) {
        mAutoID = autoID;
    }

    public String getHeadImgUrl() {
        return mHeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        mHeadImgUrl = headImgUrl;
    }

    public Long getSourceCardID() {
        return mSourceCardID;
    }

    public void setSourceCardID(Long sourceCardID) {
        mSourceCardID = sourceCardID;
    }

    public Long getSourcePassportID() {
        return mSourcePassportID;
    }

    public void setSourcePassportID(Long sourcePassportID) {
        mSourcePassportID = sourcePassportID;
    }

    public String getSourcePassportName() {
        return mSourcePassportName;
    }

    public void setSourcePassportName(String sourcePassportName) {
        mSourcePassportName = sourcePassportName;
    }

    public Long getStatus() {
        return mStatus;
    }

    public void setStatus(Long status) {
        mStatus = status;
    }

    public String getStatusName() {
        return mStatusName;
    }

    public void setStatusName(String statusName) {
        mStatusName = statusName;
    }

    public Long getTargetCardID() {
        return mTargetCardID;
    }

    public void setTargetCardID(Long targetCardID) {
        mTargetCardID = targetCardID;
    }

    public Long getTargetPassportID() {
        return mTargetPassportID;
    }

    public void setTargetPassportID(Long targetPassportID) {
        mTargetPassportID = targetPassportID;
    }

    public String getTargetPassportName() {
        return mTargetPassportName;
    }

    public void setTargetPassportName(String targetPassportName) {
        mTargetPassportName = targetPassportName;
    }

    /**
     * Returns whatever type Gson produced for updateTime, or whatever was passed to setUpdateTime,
     * with no conversion.
     */
    public Object getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(Object updateTime) {
        mUpdateTime = updateTime;
    }

}
