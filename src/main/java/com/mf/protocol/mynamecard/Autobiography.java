/*
 * Holds a record made of text content, cover, image and music links, a title and a duration, keyed
 * by an ID and a card ID. It is read from JSON through Gson's SerializedName keys and carried
 * between components as a Parcelable. Most accessors pass fields through unchanged; only getTitle
 * substitutes a string resource when the stored title is null or empty. writeToParcel and the
 * protected Parcel constructor move the ten fields in one shared order, and CREATOR rebuilds
 * instances from that order.
 */
package com.mf.protocol.mynamecard;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mf.MarketApplication;
import com.mf.R;

public class Autobiography implements Parcelable {
    @SerializedName("addTime")
    private String mAddTime;

    @SerializedName("autoID")
    private Long mAutoID;

    @SerializedName("cardID")
    private Long mCardID;

    @SerializedName("content")
    private String mContent;

    @SerializedName("coverImage")
    private String mCoverImage;

    @SerializedName("imageUrl")
    private String mImageUrl;

    @SerializedName("musicUrl")
    private String mMusicUrl;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("updateTime")
    private String mUpdateTime;

    /**
     * A primitive int, so an absent JSON key leaves 0 rather than null, and unlike the Long IDs it
     * cannot signal that the value is missing.
     */
    @SerializedName("duration")
    private int duration;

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

    public Long getCardID() {
        return mCardID;
    }

    public void setCardID(Long mCardID) {
        this.mCardID = mCardID;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public String getCoverImage() {
        return mCoverImage;
    }

    public void setCoverImage(String mCoverImage) {
        this.mCoverImage = mCoverImage;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getMusicUrl() {
        return mMusicUrl;
    }

    public void setMusicUrl(String mMusicUrl) {
        this.mMusicUrl = mMusicUrl;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either case returns the
     * my_hyper_media resource string, while a title of a single space is not empty and is returned
     * as is. Resolving the resource needs MarketApplication.instance() to be available. The
     * fallback is computed on each call and never stored in mTitle.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(mTitle)) {
            return MarketApplication.instance().getString(R.string.my_hyper_media);
        }
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Writes mTitle directly rather than through getTitle(), so an empty title stays empty across
     * parceling and the fallback is applied again on the receiving side. The order must match the
     * Parcel constructor read for read, and the Long IDs go through writeValue so that null
     * survives.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAddTime);
        dest.writeValue(this.mAutoID);
        dest.writeValue(this.mCardID);
        dest.writeString(this.mContent);
        dest.writeString(this.mCoverImage);
        dest.writeString(this.mImageUrl);
        dest.writeString(this.mMusicUrl);
        dest.writeString(this.mTitle);
        dest.writeString(this.mUpdateTime);
        dest.writeInt(this.duration);
    }

    /**
     * Reads in exactly the order writeToParcel writes. duration comes last, so a field inserted in
     * one method but not the other corrupts it and every field after the insertion point.
     */
    protected Autobiography(Parcel in) {
        this.mAddTime = in.readString();
        this.mAutoID = (Long) in.readValue(Long.class.getClassLoader());
        this.mCardID = (Long) in.readValue(Long.class.getClassLoader());
        this.mContent = in.readString();
        this.mCoverImage = in.readString();
        this.mImageUrl = in.readString();
        this.mMusicUrl = in.readString();
        this.mTitle = in.readString();
        this.mUpdateTime = in.readString();
        this.duration = in.readInt();
    }

    public static final Parcelable.Creator<Autobiography> CREATOR = new Parcelable.Creator<Autobiography>() {
        @Override
        public Autobiography createFromParcel(Parcel source) {
            return new Autobiography(source);
        }

        @Override
        public Autobiography[] newArray(int size) {
            return new Autobiography[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints the raw field values, including a null or empty mTitle, not the getTitle fallback.
     */
    @Override
    public String toString() {
        return "Autobiography{" +
                "mAddTime='" + mAddTime + '\'' +
                ", mAutoID=" + mAutoID +
                ", mCardID=" + mCardID +
                ", mContent='" + mContent + '\'' +
                ", mCoverImage='" + mCoverImage + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mMusicUrl='" + mMusicUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mUpdateTime='" + mUpdateTime + '\'' +
                ", duration=" + duration +
                '}';
    }
}
