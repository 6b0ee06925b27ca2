/*
 * Pairs an image file URL with its autoID; Gson reads both as strings from the fileUrl and autoID
 * keys.
 */
package com.mf.protocol.main;

import com.google.gson.annotations.SerializedName;

public class ImageItem {
    @SerializedName("fileUrl")
    String fileUrl;
    @SerializedName("autoID")
    String autoID;

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }


}
