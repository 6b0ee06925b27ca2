/*
 * Plain holder for a diary post: title and text, the images as UserViewInfo entries, the two
 * strings likeUser and commentUser, and the lists of likes and comments.
 */
package com.lanlenex.cnamecard.activities.diary;

import java.util.List;

/**
 * A diary post as TestData builds it.
 */
public class PostDiaryBean {
    private String title;
    private String content;
    /**
     * Getters return the stored lists themselves, so changes made through them change the post.
     */
    private List<UserViewInfo> imgUrlList;
    private String likeUser;
    private String commentUser;
    /**
     * Null until set; PraiseListView.setDatas turns a null list into an empty one, but other
     * readers must check for null.
     */
    private List<FavortItem> favorters;
    private List<CommentItem> comments;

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

    public List<UserViewInfo> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(List<UserViewInfo> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public String getLikeUser() {
        return likeUser;
    }

    public void setLikeUser(String likeUser) {
        this.likeUser = likeUser;
    }

    public String getCommentUser() {
        return commentUser;
    }

    public void setCommentUser(String commentUser) {
        this.commentUser = commentUser;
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
}
