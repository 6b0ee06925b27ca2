package com.lanlenex.cnamecard.bean.shop.mine;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * Answer of the mall message centre: one row per person the user has chatted with.
 */
public class ChatContactResp extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String passportName;
        private String headImgUrl;
        private String lastMessage;
        private String msgImg;
        /** 0 while the last message is unread. */
        private int isRead;

        public String getPassportName() {
            return passportName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getLastMessage() {
            return lastMessage;
        }

        public String getMsgImg() {
            return msgImg;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
