/*
 * Mutable holder filled through setters before a share. It holds the site, title, content, the
 * page link in accessUrl, and the media in imageUrl or videoUrl. No field is checked against
 * shareType here.
 */
package com.lanlenex.cnamecard.model;

/**
 * What a share to another app carries. shareType 0 shares a link, 1 an image.
 */
public class ShareEntity {
    private String site;
    private String title;
    private String content;
    private String accessUrl;
    private String imageUrl;
    private String videoUrl;
    /**
     * Defaults to 0 when never set, so an entity left untouched counts as a link share.
     */
    private int shareType;

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
