/*
 * Response bean whose data object holds one key record as three plain strings, each with a getter
 * and setter and no checks, all null until set.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

/**
 * One API key with its secret and remark.
 */
public class ApiKeyInfoBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String apiKey;
        /**
         * The secret is an ordinary String field kept on the same object as the key and the
         * remark.
         */
        private String secret;
        private String remark;

        public String getApiKey() {
            return apiKey;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
