/*
 * Response shape for the moments list: a data object holding msgTotal and a page of ListBean
 * moments, each with its own CommentListBean comments. The classes expose getters only, so values
 * come from whatever builds them from the payload, and any field the payload lacks stays null, 0
 * or false.
 */
package com.lanlenex.cnamecard.chat.moments.model;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * Answer of momentsApi list: one page of moments with their likes and comments, and the number of
 * unread comment messages.
 */
public class MomentsResponse extends BaseResponse {
    /**
     * Null when the payload has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept apart from the list, so it can be read even when the page is empty.
         */
        private int msgTotal;
        /**
         * Null, not empty, when the payload has no list.
         */
        private List<ListBean> list;

        public int getMsgTotal() {
            return msgTotal;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * An int, unlike the String id of CircleItem.
             */
            private int autoID;
            private String addTime;
            private String content;
            private String headImageUrl;
            private String nickName;
            private String passportName;
            private String video;
            private boolean likeIt;
            private int praise;
            /**
             * A separate count, not derived from the size of commentList.
             */
            private int commentTotal;
            /**
             * Photos, likes and comments may each be null; photos and praises hold plain strings,
             * not model objects.
             */
            private List<String> photos;
            private List<String> praises;
            private List<CommentListBean> commentList;

            public int getAutoID() {
                return autoID;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getContent() {
                return content;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPassportName() {
                return passportName;
            }

            public String getVideo() {
                return video;
            }

            public boolean isLikeIt() {
                return likeIt;
            }

            public int getPraise() {
                return praise;
            }

            public int getCommentTotal() {
                return commentTotal;
            }

            public List<String> getPhotos() {
                return photos;
            }

            public List<String> getPraises() {
                return praises;
            }

            public List<CommentListBean> getCommentList() {
                return commentList;
            }

            public static class CommentListBean {
                /**
                 * Each comment carries two sets of person fields, prefixed cover and form, each
                 * with an int id and a passport name; the nickname fields are
                 * coverPassportNickName and formNickName.
                 */
                private int commentsID;
                private String content;
                private int coverPassportID;
                private String coverPassportName;
                private String coverPassportNickName;
                private String formNickName;
                private int formPassportID;
                private String formPassportName;
                private int isMomentsComment;

                public int getCommentsID() {
                    return commentsID;
                }

                public String getContent() {
                    return content;
                }

                public int getCoverPassportID() {
                    return coverPassportID;
                }

                public String getCoverPassportName() {
                    return coverPassportName;
                }

                public String getCoverPassportNickName() {
                    return coverPassportNickName;
                }

                public String getFormNickName() {
                    return formNickName;
                }

                public int getFormPassportID() {
                    return formPassportID;
                }

                public String getFormPassportName() {
                    return formPassportName;
                }

                public int getIsMomentsComment() {
                    return isMomentsComment;
                }
            }
        }
    }
}
