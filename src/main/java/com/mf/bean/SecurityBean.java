package com.mf.bean;

/**
 * Account security answer: whether a payment password is already set.
 */
public class SecurityBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isSettings;

        public boolean isIsSettings() {
            return isSettings;
        }
    }
}
