/*
 * Holds the identity-verification details returned by a request, wrapped in a single data object
 * on top of the shared response base. The wrapper and its nested DataBean hold values only: every
 * accessor reads or writes one field and nothing is checked, converted or derived. Field names and
 * types mirror the keys of the sample in the field comment. A caller gets the wrapper, calls
 * getData, and reads whichever verification fields it needs from the returned DataBean.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * Adds one data field to BaseResponse; all verification values live one level down, in DataBean,
 * rather than on this class.
 */
public class AuthenTicationBean extends BaseResponse {


    /**
     * data : {"authType":1,"mobile":"string","maxUseCount":1,"useCount":1,"prompt":"string","realName":"string","cardID":"string","passportCover":"string","passportHold":"string","passportInfo":"string","country":"string","isManpowerAuth":1,"realAuthCharge":1,"isCharge":0,"aliOrderNo":"string","bizToken":"string","countrys":[null,null,null,null]}
     */

    private DataBean data;


    /**
     * Returns null until setData is called or a mapper fills the field, so callers must check it
     * before reading any verification field.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A flat holder for one verification record; it enforces no relationship between its fields.
     */
    public static class DataBean {
        /**
         * authType : 1
         * mobile : string
         * maxUseCount : 1
         * useCount : 1
         * prompt : string
         * realName : string
         * cardID : string
         * passportCover : string
         * passportHold : string
         * passportInfo : string
         * country : string
         * isManpowerAuth : 1
         * realAuthCharge : 1
         * isCharge : 0
         * aliOrderNo : string
         * bizToken : string
         * countrys : [null,null,null,null]
         */



        private int authType;
        /**
         * The text as received; no format or length check is made here.
         */
        private String mobile;
        /**
         * maxUseCount and useCount are stored independently, and nothing keeps useCount at or
         * below maxUseCount: a useCount of 5 with a maxUseCount of 3 is kept as is.
         */
        private int maxUseCount;
        private int useCount;
        private String prompt;
        private String realName;
        private String cardID;
        private String passportCover;
        private String passportHold;
        private String passportInfo;
        private String country;
        /**
         * isManpowerAuth, realAuthCharge and isCharge are plain ints. The sample shows 1, 1 and 0,
         * but any int is accepted, and a field left unset reads as 0.
         */
        private int isManpowerAuth;
        private int realAuthCharge;
        private int isCharge;
        /**
         * aliOrderNo and bizToken are opaque strings that are stored and returned unchanged.
         */
        private String aliOrderNo;
        private String bizToken;
        /**
         * Declared with a wildcard element type, and the sample shows only null entries, so a
         * reader must cast each element itself and allow for nulls.
         */
        private List<?> countrys;



        public int getAuthType() {
            return authType;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getMaxUseCount() {
            return maxUseCount;
        }

        public void setMaxUseCount(int maxUseCount) {
            this.maxUseCount = maxUseCount;
        }

        public int getUseCount() {
            return useCount;
        }

        public void setUseCount(int useCount) {
            this.useCount = useCount;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getCardID() {
            return cardID;
        }

        public void setCardID(String cardID) {
            this.cardID = cardID;
        }

        public String getPassportCover() {
            return passportCover;
        }

        public void setPassportCover(String passportCover) {
            this.passportCover = passportCover;
        }

        public String getPassportHold() {
            return passportHold;
        }

        public void setPassportHold(String passportHold) {
            this.passportHold = passportHold;
        }

        public String getPassportInfo() {
            return passportInfo;
        }

        public void setPassportInfo(String passportInfo) {
            this.passportInfo = passportInfo;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }


        public int getIsManpowerAuth() {
            return isManpowerAuth;
        }

        public void setIsManpowerAuth(int isManpowerAuth) {
            this.isManpowerAuth = isManpowerAuth;
        }

        public int getRealAuthCharge() {
            return realAuthCharge;
        }

        public void setRealAuthCharge(int realAuthCharge) {
            this.realAuthCharge = realAuthCharge;
        }

        public int getIsCharge() {
            return isCharge;
        }

        public void setIsCharge(int isCharge) {
            this.isCharge = isCharge;
        }

        public String getAliOrderNo() {
            return aliOrderNo;
        }

        public void setAliOrderNo(String aliOrderNo) {
            this.aliOrderNo = aliOrderNo;
        }

        public String getBizToken() {
            return bizToken;
        }

        public void setBizToken(String bizToken) {
            this.bizToken = bizToken;
        }

        /**
         * Returns the stored list reference itself, so changes made through it change this bean's
         * state.
         */
        public List<?> getCountrys() {
            return countrys;
        }

        public void setCountrys(List<?> countrys) {
            this.countrys = countrys;
        }
    }
}
