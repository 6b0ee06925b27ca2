/*
 * Describes where a comment goes: circle and comment positions, whether it is public or a reply,
 * the reply target, and the related ids.
 */
package com.lanlenex.cnamecard.chat.moments.model;

public class CommentConfig {

    public enum Type {
        PUBLIC("public"),
        REPLY("reply");
        private String value;

        Type(String value) {
            this.value = value;
        }
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public User replyUser;
    public String circleID;
    public String commentsID;//评论item的id

    @Override
    public String toString() {
        // A null replyUser prints as an empty string rather than "null".
        String replyUserStr = replyUser != null ? replyUser.toString() : "";
        return "circlePosition = " + circlePosition + "; commentPosition = " + commentPosition + "; commentType ＝ " + commentType
                + "; replyUser = " + replyUserStr;
    }

}
