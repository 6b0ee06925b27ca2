/*
 * Holds one group with its image items, read by Gson from the keys in its annotations, and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, since a Parcel carries no field names.
 */
package com.mf.protocol.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupItem  implements Parcelable {
    /**
     * The JSON key is default, a reserved word in Java, so this annotation is the only link
     * between that key and the field. The value is a Long, not a Boolean.
     */
    @SerializedName("default")
    private Long isDefaultGroup;

    @SerializedName("items")
    private List<ImageItem> mItems;

    public Long getDefault() {
        return isDefaultGroup;
    }

    public void setDefault(Long isDefaultGroup) {
        this.isDefaultGroup = isDefaultGroup;
    }

    public List<ImageItem> getItems() {
        return mItems;
    }

    public void setItems(List<ImageItem> items) {
        this.mItems = items;
    }

    @SerializedName("groupID")
    private Long mGroupID;
    @SerializedName("groupImageUrl")
    private String mGroupImageUrl;
    @SerializedName("groupName")
    private String mGroupName;
    @SerializedName("itemSize")
    private Long mItemSize;

    public Long getGroupID() {
        return mGroupID;
    }

    public void setGroupID(Long groupID) {
        this.mGroupID = groupID;
    }

    public String getGroupImageUrl() {
        return mGroupImageUrl;
    }

    public void setGroupImageUrl(String groupImageUrl) {
        this.mGroupImageUrl = groupImageUrl;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        this.mGroupName = groupName;
    }

    public Long getItemSize() {
        return mItemSize;
    }

    public void setItemSize(Long itemSize) {
        this.mItemSize = itemSize;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Long with its type, so a null ID or size survives the trip and
        // readValue returns null. Only these four fields are written, so isDefaultGroup and mItems
        // stay null in a copy rebuilt from the parcel.
        dest.writeValue(this.mGroupID);
        dest.writeString(this.mGroupImageUrl);
        dest.writeString(this.mGroupName);
        dest.writeValue(this.mItemSize);
    }

    public GroupItem() {
    }

    protected GroupItem(Parcel in) {
        this.mGroupID = (Long) in.readValue(Long.class.getClassLoader());
        this.mGroupImageUrl = in.readString();
        this.mGroupName = in.readString();
        this.mItemSize = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<GroupItem> CREATOR = new Parcelable.Creator<GroupItem>() {
        @Override
        public GroupItem createFromParcel(Parcel source) {
            return new GroupItem(source);
        }

        @Override
        public GroupItem[] newArray(int size) {
            return new GroupItem[size];
        }
    };
}
