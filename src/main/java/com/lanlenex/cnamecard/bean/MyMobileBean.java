package com.lanlenex.cnamecard.bean;

/**
 * Answer of GET_MY_MOBILE: the signed-in user's mobile number and its country code.
 */
public class MyMobileBean {

    private boolean flag;
    private DataBean data;

    public boolean isFlag() {
        return flag;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String country;
        private String mobile;

        public String getCountry() {
            return country;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
