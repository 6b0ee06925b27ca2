/*
 * Describes one music file as Gson reads it and tracks its playback state in playStatus, which
 * callers move between the four status constants. Because the class is Serializable, an instance
 * can be written whole with Java serialization, playback state included.
 */
package com.mf.protocol.main;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MusicItem  implements Serializable {
    /**
     * Values for playStatus. Nothing in this class checks that setPlayStatus receives one of them.
     */
    public static final int NORMAL_STATUS =0 ;
    public static final int WAITING_STATUS=1;
    public static final int PLAY_STATUS=2;
    public static final int PAUSE_STATUS=3;
    public int getAutoID() {
        return autoID;
    }

    public void setAutoID(int autoID) {
        this.autoID = autoID;
    }

    @SerializedName("autoID")
    private int autoID;
    @SerializedName("fileImage")
    private String mFileImage;
    @SerializedName("fileName")
    private String mFileName;
    @SerializedName("fileUrl")
    private String mFileUrl;
    /**
     * Boxed, so it is null when itemSize is missing, unlike the int fields, which fall back to 0.
     */
    @SerializedName("itemSize")
    private Long mItemSize;
    @SerializedName("sort")
    private int mSort;
    @SerializedName("groupAutoID")
    private int groupAutoID;
    @SerializedName("duration")
    private int duration;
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
        // Returns "" when mFileUrl is null or zero-length, so callers never receive null.
        if (TextUtils.isEmpty(mFileUrl))
            return "";
        return mFileUrl;
    }

    public void setFileUrl(String fileUrl) {
        mFileUrl = fileUrl;
    }

    public Long getItemSize() {
        return mItemSize;
    }

    public void setItemSize(Long itemSize) {
        mItemSize = itemSize;
    }

    public int getSort() {
        return mSort;
    }

    public void setSort(int sort) {
        mSort = sort;
    }

    /**
     * Has no annotation, so Gson matches a playStatus key by field name. Because Gson uses the
     * implicit no-arg constructor, an item parsed without that key starts at NORMAL_STATUS.
     */
    private int playStatus=NORMAL_STATUS;

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getGroupAutoID() {
        return groupAutoID;
    }

    public void setGroupAutoID(int groupAutoID) {
        this.groupAutoID = groupAutoID;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
