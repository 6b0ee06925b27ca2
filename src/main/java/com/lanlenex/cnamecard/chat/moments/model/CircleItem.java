/*
 * Plain holder for one moment as the adapter binds it, with getters and setters and no other
 * logic.
 */
package com.lanlenex.cnamecard.chat.moments.model;

import java.util.List;

/**
 * One moment as the list shows it. type: 1 text, 2 pictures, 3 video, 4 signature (text only).
 */
public class CircleItem extends BaseBean {
    private String id;
    private String content;
    private String createTime;
    /**
     * Compared as a string: the adapter picks the image row for "2", the video row for "3" and the
     * text row for anything else, null included.
     */
    private String type;
    /**
     * Relative path; the adapter turns it into a full server URL for the player.
     */
    private String videoUrl;
    private User user;
    /**
     * Handed to the image row's multi-image view.
     */
    private List<PhotoInfo> photos;
    /**
     * Null or empty hides the likers row.
     */
    private List<FavortItem> favorters;
    /**
     * May be null; the adapter then hides the comment list.
     */
    private List<CommentItem> comments;
    private boolean expand;
    /**
     * Whether the current user liked this moment; it picks the like text and the button's selected
     * state, and decides whether a tap adds or removes the like.
     */
    private boolean praise;
    private int praiseCount;
    /**
     * Shown on the comment button, independent of how many comments are in the list.
     */
    private int commentTotal;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoInfo> photos) {
        this.photos = photos;
    }

    public List<FavortItem> getFavorters() {
        return favorters;
    }

    public void setFavorters(List<FavortItem> favorters) {
        this.favorters = favorters;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }
}
