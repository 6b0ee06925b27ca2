package com.lanlenex.cnamecard.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One block of a card's hypermedia page: text (item type 0) or an image (item type 1). The image is
 * the server url, or while it uploads the local file path, which is never sent to the server.
 */
public class HyperMediaContentBean implements MultiItemEntity {
    private String content;
    private String imgUrl;
    private transient String localUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    @Override
    public int getItemType() {
        return TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(localUrl) ? 0 : 1;
    }
}
