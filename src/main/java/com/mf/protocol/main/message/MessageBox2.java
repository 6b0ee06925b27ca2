/*
 * Message record that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor handle all 23 fields in the same order with
 * matching calls, writeValue/readValue for the Longs and writeString/readString for the Strings,
 * because a Parcel stores no field names. CREATOR connects the reading side to the Parcelable
 * mechanism. The int constructor and newTest build filler instances with numbered topic and
 * content plus fixed time and image strings, while the no-argument constructor leaves every field
 * null.
 */
package com.mf.protocol.main.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MessageBox2 implements Parcelable {

    /**
     * Same as new MessageBox2(i), returning a fresh instance each call: i = 3 gives autoID 3,
     * topic "topic 3" and content "content 3".
     */
    public static MessageBox2 newTest(int i) {
        return new MessageBox2(i);
    }

    /**
     * Sets only topic, content, autoID, the two time strings and the two picture URLs; every other
     * field, including sendPassportID and sex, stays null. The (long) cast widens i, so a negative
     * i gives a negative autoID.
     */
    public MessageBox2(int i) {
        setTopic("topic " + i);
        setContent("content " + i);
        setAutoID((long) i);
        setDateStr("2010-10-08 12:223:20");
        setAddTime("2099-10-08 12:223:20");
        setPicUrl1("http://cms-bucket.ws.126.net/2019/09/11/86e142d1e0504914acc83a4237116678.jpeg?imageView&thumbnail=380y187&quality=85");
        setPicUrl2("http://cms-bucket.ws.126.net/2019/09/11/86e142d1e0504914acc83a4237116678.jpeg?imageView&thumbnail=380y187&quality=85");
    }

    @SerializedName("sendPassportID")
    private Long sendPassportID;

    @SerializedName("addTime")
    private String mAddTime;
    @SerializedName("autoID")
    private Long mAutoID;
    @SerializedName("content")
    private String mContent;
    @SerializedName("dateStr")
    private String mDateStr;
    @SerializedName("picUrl1")
    private String mPicUrl1;
    @SerializedName("picUrl2")
    private String mPicUrl2;
    @SerializedName("topic")
    private String mTopic;
    /**
     * The field name is capitalised, but the annotation makes Gson read the lower-case key
     * blackStatus.
     */
    @SerializedName("blackStatus")
    private Long BlackStatus;
    /**
     * From here to viewCount there is no annotation, so Gson binds these by their Java field names
     * by default; renaming one of them changes the JSON key it reads.
     */
    private Long categoryID;
    private String categoryName;
    private String engContent;
    private String engTopic;
    /**
     * isRead, isShow and isTop are Long rather than Boolean, so Gson expects numeric values for
     * them, and each is null when its key is missing.
     */
    private Long isRead;
    private Long isShow;
    private Long isTop;
    private Long passportID;
    private String passportName;
    private String picUrl3;
    private String updateTime;
    private String videoURL;
    private Long viewCount;
    /**
     * sex has no getter or setter; inside this class only the Parcel constructor assigns it,
     * otherwise Gson fills it. It is the second value written to the Parcel.
     */
    @SerializedName("sex")
    private Long sex;


    public Long getSendPassportID() {
        return sendPassportID;
    }

    public void setSendPassportID(Long sendPassportID) {
        this.sendPassportID = sendPassportID;
    }

    public Long getBlackStatus() {
        return BlackStatus;
    }

    public void setBlackStatus(Long blackStatus) {
        BlackStatus = blackStatus;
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

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getDateStr() {
        return mDateStr;
    }

    public void setDateStr(String dateStr) {
        mDateStr = dateStr;
    }

    public String getPicUrl1() {
        return mPicUrl1;
    }

    public void setPicUrl1(String picUrl1) {
        mPicUrl1 = picUrl1;
    }

    public String getPicUrl2() {
        return mPicUrl2;
    }

    public void setPicUrl2(String picUrl2) {
        mPicUrl2 = picUrl2;
    }

    public String getTopic() {
        return mTopic;
    }

    public void setTopic(String topic) {
        mTopic = topic;
    }

    /**
     * This order is the Parcel's layout: the Parcel constructor reads values back in exactly this
     * sequence, so adding, removing or reordering a field must be mirrored there, or every later
     * value lands in the wrong field. writeValue is used for the Longs because it writes a type
     * tag and can carry null, which writeLong cannot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.sendPassportID);
        dest.writeValue(this.sex);
        dest.writeValue(this.BlackStatus);
        dest.writeString(this.mAddTime);
        dest.writeValue(this.mAutoID);
        dest.writeString(this.mContent);
        dest.writeString(this.mDateStr);
        dest.writeString(this.mPicUrl1);
        dest.writeString(this.mPicUrl2);
        dest.writeString(this.mTopic);
        dest.writeValue(this.categoryID);
        dest.writeString(this.categoryName);
        dest.writeString(this.engContent);
        dest.writeString(this.engTopic);
        dest.writeValue(this.isRead);
        dest.writeValue(this.isShow);
        dest.writeValue(this.isTop);
        dest.writeValue(this.passportID);
        dest.writeString(this.passportName);
        dest.writeString(this.picUrl3);
        dest.writeString(this.updateTime);
        dest.writeString(this.videoURL);
        dest.writeValue(this.viewCount);
    }

    /**
     * Gives an empty instance with every field null, unlike MessageBox2(int); Gson invokes a
     * no-argument constructor when one exists.
     */
    public MessageBox2() {
    }

    /**
     * Called from CREATOR.createFromParcel; readValue with Long's class loader returns the boxed
     * Long, or null when null was written, and the cast keeps that null.
     */
    protected MessageBox2(Parcel in) {
        // Read order must match writeToParcel
        this.sendPassportID = (Long) in.readValue(Long.class.getClassLoader());
        // sex is read second, not at its declaration position, because writeToParcel writes it
        // second.
        this.sex = (Long) in.readValue(Long.class.getClassLoader());
        this.BlackStatus = (Long) in.readValue(Long.class.getClassLoader());
        this.mAddTime = in.readString();
        this.mAutoID = (Long) in.readValue(Long.class.getClassLoader());
        this.mContent = in.readString();
        this.mDateStr = in.readString();
        this.mPicUrl1 = in.readString();
        this.mPicUrl2 = in.readString();
        this.mTopic = in.readString();
        this.categoryID = (Long) in.readValue(Long.class.getClassLoader());
        this.categoryName = in.readString();
        this.engContent = in.readString();
        this.engTopic = in.readString();
        this.isRead = (Long) in.readValue(Long.class.getClassLoader());
        this.isShow = (Long) in.readValue(Long.class.getClassLoader());
        this.isTop = (Long) in.readValue(Long.class.getClassLoader());
        this.passportID = (Long) in.readValue(Long.class.getClassLoader());
        this.passportName = in.readString();
        this.picUrl3 = in.readString();
        this.updateTime = in.readString();
        this.videoURL = in.readString();
        this.viewCount = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android's Parcelable mechanism looks up this public static field by name; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * whose elements are all null.
     */
    public static final Parcelable.Creator<MessageBox2> CREATOR = new Parcelable.Creator<MessageBox2>() {
        @Override
        public MessageBox2 createFromParcel(Parcel source) {
            return new MessageBox2(source);
        }

        @Override
        public MessageBox2[] newArray(int size) {
            return new MessageBox2[size];
        }
    };

    public Long getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Long categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getEngContent() {
        return engContent;
    }

    public void setEngContent(String engContent) {
        this.engContent = engContent;
    }

    public String getEngTopic() {
        return engTopic;
    }

    public void setEngTopic(String engTopic) {
        this.engTopic = engTopic;
    }

    public Long getIsRead() {
        return isRead;
    }

    public void setIsRead(Long isRead) {
        this.isRead = isRead;
    }

    public Long getIsShow() {
        return isShow;
    }

    public void setIsShow(Long isShow) {
        this.isShow = isShow;
    }

    public Long getIsTop() {
        return isTop;
    }

    public void setIsTop(Long isTop) {
        this.isTop = isTop;
    }

    public Long getPassportID() {
        return passportID;
    }

    public void setPassportID(Long passportID) {
        this.passportID = passportID;
    }

    public String getPassportName() {
        return passportName;
    }

    public void setPassportName(String passportName) {
        this.passportName = passportName;
    }

    public String getPicUrl3() {
        return picUrl3;
    }

    public void setPicUrl3(String picUrl3) {
        this.picUrl3 = picUrl3;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public Long getViewCount() {
        return viewCount;
    }

    public void setViewCount(Long viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR flag is not
     * set.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
