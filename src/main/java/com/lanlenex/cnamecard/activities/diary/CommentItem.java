/*
 * Holds one diary comment: its id, the momentsID of the post, the text, the user who wrote it and
 * an optional toReplyUser.
 */
package com.lanlenex.cnamecard.activities.diary;

/**
 * One comment of a diary post; toReplyUser is set when the comment answers another user.
 */
public class CommentItem {
    private String id;
    private int momentsID;
    private String content;
    private User user;
    /**
     * Left null unless setToReplyUser is called, so readers must handle null.
     */
    private User toReplyUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMomentsID() {
        return momentsID;
    }

    public void setMomentsID(int momentsID) {
        this.momentsID = momentsID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getToReplyUser() {
        return toReplyUser;
    }

    public void setToReplyUser(User toReplyUser) {
        this.toReplyUser = toReplyUser;
    }
}
