/*
 * Holds one page of chat messages at data.list. Each row carries the sender's passportID, nickname
 * and avatar, the text in msg or a picture in msgImg, and sendTime as a string, plus a local
 * showTime flag.
 */
package com.lanlenex.cnamecard.bean.shop.mine;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * Answer of the customer-service chat record: one page of messages, text or picture.
 */
public class ChatRecordResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int autoID;
            private int passportID;
            private String nickName;
            private String avatarURL;
            private String msg;
            private String msgImg;
            /**
             * sendTime stays a String here; any parsing of it, or any comparison between rows to
             * decide showTime, is done by callers.
             */
            private String sendTime;
            /** Set on the device: whether the row shows its send time. */
            private boolean showTime;

            public int getAutoID() {
                return autoID;
            }

            public int getPassportID() {
                return passportID;
            }

            public String getNickName() {
                return nickName;
            }

            public String getAvatarURL() {
                return avatarURL;
            }

            public String getMsg() {
                return msg;
            }

            public String getMsgImg() {
                return msgImg;
            }

            public String getSendTime() {
                return sendTime;
            }

            public boolean isShowTime() {
                return showTime;
            }

            /**
             * This is the only setter in the row, so showTime is the only value that changes after
             * parsing. It is false until it is set.
             */
            public void setShowTime(boolean showTime) {
                this.showTime = showTime;
            }
        }
    }
}
