package com.mf.bean;

/**
 * Account security answer: whether a payment password is already set.
 */
public class SecurityBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean isSettings;

        public boolean isIsSettings() {
            return isSettings;
        }

        public void setIsSettings(boolean isSettings) {
            this.isSettings = isSettings;
        }
    }
}
