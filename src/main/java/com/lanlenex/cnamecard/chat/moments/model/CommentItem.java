package com.lanlenex.cnamecard.chat.moments.model;

/**
 * One comment under a moment, shown by the same comment list as a diary's comments; toReplyUser is
 * set when it answers another comment.
 */
public class CommentItem extends com.lanlenex.cnamecard.activities.diary.CommentItem {
}
