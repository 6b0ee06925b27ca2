/*
 * Response bean whose data object holds a list of account rows, each with a numeric id, a card
 * name and number, a real name and two picture strings. The data object and every row implement
 * Serializable, so a single row or the whole list can be put into an Intent or Bundle and passed
 * between screens. Every member is a bare getter and setter with no checks.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Alipay accounts of the user (api/v2/bankCardApi list).
 */
public class AlipayBankListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable lets this object and its rows be written whole into a Bundle; ListBean is a
     * static nested class, so a written row carries no link to an outer instance.
     */
    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * Numeric row id, 0 until set; every other field of the row is text.
             */
            private int autoID;
            private String cardName;
            /**
             * The card number is kept as text, so leading zeros and any formatting it was sent
             * with appear unchanged.
             */
            private String cardNumber;
            private String realName;
            /**
             * logo and backgroundPicture are plain strings with no check of their form.
             */
            private String logo;
            private String backgroundPicture;

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public String getCardName() {
                return cardName;
            }

            public void setCardName(String cardName) {
                this.cardName = cardName;
            }

            public String getCardNumber() {
                return cardNumber;
            }

            public void setCardNumber(String cardNumber) {
                this.cardNumber = cardNumber;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getBackgroundPicture() {
                return backgroundPicture;
            }

            public void setBackgroundPicture(String backgroundPicture) {
                this.backgroundPicture = backgroundPicture;
            }
        }
    }
}
