/*
 * Extends BaseResponse with a login payload of passport id, alias, passport name, two key strings
 * and a token. Every value is stored and returned exactly as set, with no parsing, encoding or
 * checking of the key or token strings.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

public class LoginUserInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * An inner class, not a static one, so creating one needs an enclosing LoginUserInfoResponse
     * and it keeps a reference to it.
     */
    public class DataBean {

        private int passportID;
        private String aliasName;
        private String passportName;
        /**
         * Held as a plain String. No key object is built from it in this class.
         */
        private String systemPublicKey;
        private String userPrivateKey;
        /**
         * Kept as given. Nothing here tracks expiry or validity.
         */
        private String token;

        public int getPassportID() {
            return passportID;
        }

        public void setPassportID(int passportID) {
            this.passportID = passportID;
        }

        public String getAliasName() {
            return aliasName;
        }

        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }

        public String getPassportName() {
            return passportName;
        }

        public void setPassportName(String passportName) {
            this.passportName = passportName;
        }

        public String getSystemPublicKey() {
            return systemPublicKey;
        }

        public void setSystemPublicKey(String systemPublicKey) {
            this.systemPublicKey = systemPublicKey;
        }

        public String getUserPrivateKey() {
            return userPrivateKey;
        }

        public void setUserPrivateKey(String userPrivateKey) {
            this.userPrivateKey = userPrivateKey;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
