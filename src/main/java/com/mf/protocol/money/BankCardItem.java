/*
 * Holds one bank card record read from JSON through Gson's SerializedName keys and passed between
 * Android components as a Parcelable. Getters and setters pass each field through unchanged.
 * writeToParcel and the Parcel constructor copy the same nine fields in the same order, and
 * CREATOR is what the platform calls to rebuild an instance from a Parcel.
 */
package com.mf.protocol.money;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BankCardItem implements Parcelable {
    @SerializedName("addTime")
    private String mAddTime;

    /**
     * Kept as a boxed Long so that a missing JSON key stays null instead of becoming 0.
     */
    @SerializedName("autoID")
    private Long mAutoID;

    @SerializedName("backgroundPicture")
    private String mBackgroundPicture;

    @SerializedName("cardName")
    private String mCardName;

    @SerializedName("cardNumber")
    private String mCardNumber;

    @SerializedName("fromType")
    private Long mFromType;

    @SerializedName("logo")
    private String mLogo;

    @SerializedName("mobile")
    private String mMobile;

    @SerializedName("realName")
    private String mRealName;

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

    public String getCardName() {
        return mCardName;
    }

    public void setCardName(String mCardName) {
        this.mCardName = mCardName;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public void setCardNumber(String mCardNumber) {
        this.mCardNumber = mCardNumber;
    }

    public Long getFromType() {
        return mFromType;
    }

    public void setFromType(Long mFromType) {
        this.mFromType = mFromType;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    /**
     * The field order here is the wire format, because the Parcel constructor reads fields back by
     * position. Adding, removing or reordering a write without the matching read shifts every
     * later field. The two Long fields go through writeValue, which records a type tag and so
     * carries null; writeLong would throw when unboxing a null Long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAddTime);
        dest.writeValue(this.mAutoID);
        dest.writeString(this.mBackgroundPicture);
        dest.writeString(this.mCardName);
        dest.writeString(this.mCardNumber);
        dest.writeValue(this.mFromType);
        dest.writeString(this.mLogo);
        dest.writeString(this.mMobile);
        dest.writeString(this.mRealName);
    }

    /**
     * Public no-argument constructor for building an instance in code or through a deserializer;
     * every field starts as null.
     */
    public BankCardItem() {
    }

    /**
     * Mirrors writeToParcel with one read per write, in the same order. readValue returns each
     * Long boxed, or null, exactly as it was written.
     */
    protected BankCardItem(Parcel in) {
        this.mAddTime = in.readString();
        this.mAutoID = (Long) in.readValue(Long.class.getClassLoader());
        this.mBackgroundPicture = in.readString();
        this.mCardName = in.readString();
        this.mCardNumber = in.readString();
        this.mFromType = (Long) in.readValue(Long.class.getClassLoader());
        this.mLogo = in.readString();
        this.mMobile = in.readString();
        this.mRealName = in.readString();
    }

    public static final Parcelable.Creator<BankCardItem> CREATOR = new Parcelable.Creator<BankCardItem>() {
        @Override
        public BankCardItem createFromParcel(Parcel source) {
            return new BankCardItem(source);
        }

        @Override
        public BankCardItem[] newArray(int size) {
            return new BankCardItem[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
