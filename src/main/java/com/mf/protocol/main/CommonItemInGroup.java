/*
 * Describes one group and its items for any item type T, with Gson filling the fields from the
 * keys named in the annotations.
 */
package com.mf.protocol.main;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonItemInGroup<T> {
    @SerializedName("groupID")
    private Long mGroupID;
    @SerializedName("groupImageUrl")
    private String mGroupImageUrl;
    @SerializedName("groupName")
    private String mGroupName;
    /**
     * Taken from the JSON as sent and not computed from items, so it can differ from items.size().
     */
    @SerializedName("itemSize")
    private Long mItemSize;
    /**
     * T is erased at runtime, so Gson fills this list with the right element type only when the
     * parse is given a TypeToken that names T.
     */
    @SerializedName("items")
    private List<T> items;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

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


}
