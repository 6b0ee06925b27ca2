/*
 * Carries the order and token values for a bank-card step, wrapped in a data object on top of the
 * shared response base. Every accessor reads or writes one field and does nothing else.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

public class BankcardBean extends BaseResponse {

    /**
     * data : {"aliOrderNo":"string","authType":1,"bizToken":"string","payType":1}
     */

    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds four independent values with no checks among them. aliOrderNo and bizToken are kept as
     * opaque strings.
     */
    public static class DataBean {
        /**
         * aliOrderNo : string
         * authType : 1
         * bizToken : string
         * payType : 1
         */

        private String aliOrderNo;
        private int authType;
        private String bizToken;
        /**
         * A plain int; any value is accepted, and it reads as 0 when left unset.
         */
        private int payType;

        public String getAliOrderNo() {
            return aliOrderNo;
        }

        public void setAliOrderNo(String aliOrderNo) {
            this.aliOrderNo = aliOrderNo;
        }

        public int getAuthType() {
            return authType;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public String getBizToken() {
            return bizToken;
        }

        public void setBizToken(String bizToken) {
            this.bizToken = bizToken;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }
    }
}
