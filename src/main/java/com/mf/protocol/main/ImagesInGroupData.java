/*
 * Holds one group of images with the group's ID, name, cover image URL and item count. Gson fills
 * these from the keys named in the annotations, and the accessors only read or replace the values.
 */
package com.mf.protocol.main;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImagesInGroupData {
    @SerializedName("groupID")
    private Long mGroupID;
    @SerializedName("groupImageUrl")
    private String mGroupImageUrl;
    @SerializedName("groupName")
    private String mGroupName;
    /**
     * Copied from the JSON, not counted from mItems, so the stored size and the list length can
     * disagree. mItems is null when its key is absent.
     */
    @SerializedName("itemSize")
    private Long mItemSize;
    @SerializedName("items")
    private List<ImageItem> mItems;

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

    public List<ImageItem> getItems() {
        return mItems;
    }

    public void setItems(List<ImageItem> items) {
        this.mItems = items;
    }


}
