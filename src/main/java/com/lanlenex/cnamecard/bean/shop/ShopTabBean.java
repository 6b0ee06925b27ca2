/*
 * Carries the data of a shop header reply as a BaseResponseBean subclass: follower count,
 * attention flag, picture URLs and the names and passport ID of the account. DataBean is a static
 * nested class of plain accessors, and both toString methods render all fields as text.
 */
package com.lanlenex.cnamecard.bean.shop;

import com.lanlenex.cnamecard.bean.BaseResponseBean;

public class ShopTabBean extends BaseResponseBean {

    /**
     * Null until setData; toString then prints data=null instead of failing, since string
     * concatenation turns a null reference into "null".
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ShopTabBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested class, so it can be built without a ShopTabBean; its int fields read 0 when
     * never set.
     */
    public static class DataBean {

        private int attentionCount;
        private String headerPictureUrl;
        /**
         * Kept as an int rather than a boolean, so any int value passes through unchanged; which
         * values mean what is not decided here.
         */
        private int isAttention;
        private String merchantPictureUrl;
        private String nickname;
        private int passportID;
        private String passportName;
        private String userPassportName;

        public int getAttentionCount() {
            return attentionCount;
        }

        public void setAttentionCount(int attentionCount) {
            this.attentionCount = attentionCount;
        }

        public String getHeaderPictureUrl() {
            return headerPictureUrl;
        }

        public void setHeaderPictureUrl(String headerPictureUrl) {
            this.headerPictureUrl = headerPictureUrl;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        public String getMerchantPictureUrl() {
            return merchantPictureUrl;
        }

        public void setMerchantPictureUrl(String merchantPictureUrl) {
            this.merchantPictureUrl = merchantPictureUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getPassportID() {
            return passportID;
        }

        public void setPassportID(int passportID) {
            this.passportID = passportID;
        }

        public String getPassportName() {
            return passportName;
        }

        public void setPassportName(String passportName) {
            this.passportName = passportName;
        }

        public String getUserPassportName() {
            return userPassportName;
        }

        public void setUserPassportName(String userPassportName) {
            this.userPassportName = userPassportName;
        }

        @Override
        public String toString() {
            // Wraps each string field in single quotes and leaves the ints bare, giving text like
            // attentionCount=3, headerPictureUrl='x', and a null string shows as 'null'.
            return "DataBean{" +
                    "attentionCount=" + attentionCount +
                    ", headerPictureUrl='" + headerPictureUrl + '\'' +
                    ", isAttention=" + isAttention +
                    ", merchantPictureUrl='" + merchantPictureUrl + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", passportID=" + passportID +
                    ", passportName='" + passportName + '\'' +
                    ", userPassportName='" + userPassportName + '\'' +
                    '}';
        }
    }
}
