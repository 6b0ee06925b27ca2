/*
 * Carries an icon, a level text and a level value that Gson fills from JSON, and lets Android pass
 * the same three fields between components in a Parcel. writeToParcel and the Parcel constructor
 * handle the fields in one shared order, and CREATOR is what Android calls to rebuild an instance.
 */
package com.mf.protocol.personalcenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Enviroment implements Parcelable {
    @SerializedName("icon")
    private String mIcon;
    @SerializedName("levelText")
    private String mLevelText;
    @SerializedName("levelValue")
    private Long mLevelValue;

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getLevelText() {
        return mLevelText;
    }

    public void setLevelText(String levelText) {
        mLevelText = levelText;
    }

    public Long getLevelValue() {
        return mLevelValue;
    }

    public void setLevelValue(Long levelValue) {
        mLevelValue = levelValue;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mIcon);
        dest.writeString(this.mLevelText);
        // writeValue keeps a null Long intact, whereas a primitive writeLong would have to unbox
        // it and would throw.
        dest.writeValue(this.mLevelValue);
    }

    public Enviroment() {
    }

    /**
     * Reads icon, level text, then level value, exactly as they were written; reordering either
     * side alone mixes up the two strings.
     */
    protected Enviroment(Parcel in) {
        this.mIcon = in.readString();
        this.mLevelText = in.readString();
        this.mLevelValue = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<Enviroment> CREATOR = new Creator<Enviroment>() {
        @Override
        public Enviroment createFromParcel(Parcel source) {
            return new Enviroment(source);
        }

        @Override
        public Enviroment[] newArray(int size) {
            return new Enviroment[size];
        }
    };
}
