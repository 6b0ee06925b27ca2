/*
 * Holds a moments message response: status code, success flag, message text, an empty-result flag
 * and a list of DataBean entries, each carrying ids, names, content, media and time fields for one
 * message. Every field is reached through a plain getter and setter pair with no checks or
 * conversions, so whatever is set is returned unchanged.
 */
package com.lanlenex.cnamecard.chat.moments.model;

import java.util.List;

public class MomentsMsgResponse {


    /**
     * code : 0
     * flag : true
     * message : 成功
     * msgEmpty : false
     */

    private String code;
    private boolean flag;
    private String message;
    private boolean msgEmpty;
    /**
     * Stays null until setData is called, so readers of getData must handle null as well as an
     * empty list.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Reports the stored msgEmpty flag only; it is not derived from whether data is null or empty.
     */
    public boolean isMsgEmpty() {
        return msgEmpty;
    }

    public void setMsgEmpty(boolean msgEmpty) {
        this.msgEmpty = msgEmpty;
    }

    /**
     * Returns the stored reference rather than a copy, so edits by the caller change this
     * response's list.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list object itself; later changes to that list are visible through
     * getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so each DataBean instance is bound to an enclosing
     * MomentsMsgResponse instance.
     */
    public class DataBean {

        /**
         * A raw String; no date parsing or format check happens in this class.
         */
        private String addTime;
        /**
         * Numeric ids here are ints, whereas the outer response keeps its code as a String.
         */
        private int commentsID;
        private String content;
        private int coverPassportID;
        private String coverPassportName;
        private String coverPassportNickName;
        private String formHeadImageUrl;
        private String formNickName;
        private int formPassportID;
        private String formPassportName;
        /**
         * An int flag with no enforced range; any value set is returned as is.
         */
        private int isMomentsComment;
        private String momentsContent;
        /**
         * Held as one String; no splitting or URL handling is done here, and the same holds for
         * video.
         */
        private String photo;
        /**
         * Any int is accepted; this class defines no list of allowed type values.
         */
        private int type;
        private String video;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getCommentsID() {
            return commentsID;
        }

        public void setCommentsID(int commentsID) {
            this.commentsID = commentsID;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCoverPassportID() {
            return coverPassportID;
        }

        public void setCoverPassportID(int coverPassportID) {
            this.coverPassportID = coverPassportID;
        }

        public String getCoverPassportName() {
            return coverPassportName;
        }

        public void setCoverPassportName(String coverPassportName) {
            this.coverPassportName = coverPassportName;
        }

        public String getCoverPassportNickName() {
            return coverPassportNickName;
        }

        public void setCoverPassportNickName(String coverPassportNickName) {
            this.coverPassportNickName = coverPassportNickName;
        }

        public String getFormHeadImageUrl() {
            return formHeadImageUrl;
        }

        public void setFormHeadImageUrl(String formHeadImageUrl) {
            this.formHeadImageUrl = formHeadImageUrl;
        }

        public String getFormNickName() {
            return formNickName;
        }

        public void setFormNickName(String formNickName) {
            this.formNickName = formNickName;
        }

        public int getFormPassportID() {
            return formPassportID;
        }

        public void setFormPassportID(int formPassportID) {
            this.formPassportID = formPassportID;
        }

        public String getFormPassportName() {
            return formPassportName;
        }

        public void setFormPassportName(String formPassportName) {
            this.formPassportName = formPassportName;
        }

        public int getIsMomentsComment() {
            return isMomentsComment;
        }

        public void setIsMomentsComment(int isMomentsComment) {
            this.isMomentsComment = isMomentsComment;
        }

        public String getMomentsContent() {
            return momentsContent;
        }

        public void setMomentsContent(String momentsContent) {
            this.momentsContent = momentsContent;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
