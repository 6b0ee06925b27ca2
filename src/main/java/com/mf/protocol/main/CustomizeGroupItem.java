/*
 * Describes one file in a customized group as Gson reads it: its name, image, URL, duration, sort
 * position, and the IDs of the item and of its group.
 */
package com.mf.protocol.main;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 描述： 定制分组
 */
public class CustomizeGroupItem {

    @SerializedName("addTime")
    private String mAddTime;
    /**
     * Primitive ints here read as 0 when the JSON omits the key, so 0 cannot be told apart from a
     * missing ID, sort value or duration.
     */
    @SerializedName("autoID")
    private int mAutoID;
    @SerializedName("fileImage")
    private String mFileImage;
    @SerializedName("fileName")
    private String mFileName;
    @SerializedName("fileUrl")
    private String mFileUrl;
    @SerializedName("groupAutoID")
    private int mGroupAutoID;
    @SerializedName("sort")
    private int mSort;
    @SerializedName("duration")
    private int duration;

    public String getAddTime() {
        return mAddTime;
    }

    public void setAddTime(String addTime) {
        mAddTime = addTime;
    }

    public int getAutoID() {
        return mAutoID;
    }

    public void setAutoID(int autoID) {
        mAutoID = autoID;
    }

    public String getFileImage() {
        return mFileImage;
    }

    public void setFileImage(String fileImage) {
        mFileImage = fileImage;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getFileUrl() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so callers always get
        // a non-null string. For example, a null mFileUrl gives "", while " " comes back unchanged
        // because its length is one.
        if (TextUtils.isEmpty(mFileUrl))
            return "";
        return mFileUrl;
    }

    public void setFileUrl(String fileUrl) {
        mFileUrl = fileUrl;
    }

    public int getGroupAutoID() {
        return mGroupAutoID;
    }

    public void setGroupAutoID(int groupAutoID) {
        mGroupAutoID = groupAutoID;
    }

    public int getSort() {
        return mSort;
    }

    public void setSort(int sort) {
        mSort = sort;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
