/*
 * Holds one saved scanned card: flag and message at the top level, and in data every field of the
 * card, each with a getter only. DataBean is Serializable, and its fields are all Strings or an
 * int, so a whole card can be passed to another screen. A field with several entries is split on
 * commas. For example, "A,B" gives ["A","B"], while an empty string split on commas gives one
 * empty entry, not zero.
 */
package com.lanlenex.cnamecard.bean;

import java.io.Serializable;

/**
 * Answer of cardDistinguishApi?cmd=getCardDistinguish. Fields with several entries hold them
 * joined by commas, as VCardInfoActivity saves them.
 */
public class ScanCardDetailBean {

    private boolean flag;
    private String message;
    private DataBean data;

    public boolean isFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * autoID is a primitive int, so a missing value reads as 0 instead of null.
         */
        private int autoID;
        private String cardImg;
        private String remarkImg;
        private String remark;
        private String name;
        private String company;
        private String position;
        private String mobilePhone;
        private String phone;
        private String fax;
        private String mail;
        private String address;
        private String qq;
        private String weiXin;
        private String weiBo;
        /**
         * addTime and addAddress are kept as raw strings, so any date handling must parse addTime
         * first.
         */
        private String addTime;
        private String addAddress;

        public int getAutoID() {
            return autoID;
        }

        public String getCardImg() {
            return cardImg;
        }

        public String getRemarkImg() {
            return remarkImg;
        }

        public String getRemark() {
            return remark;
        }

        public String getName() {
            return name;
        }

        public String getCompany() {
            return company;
        }

        public String getPosition() {
            return position;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getPhone() {
            return phone;
        }

        public String getFax() {
            return fax;
        }

        public String getMail() {
            return mail;
        }

        public String getAddress() {
            return address;
        }

        /**
         * The getter is spelled getQQ while the field is qq, so a search by the field's
         * capitalised name (getQq) will not find it.
         */
        public String getQQ() {
            return qq;
        }

        public String getWeiXin() {
            return weiXin;
        }

        public String getWeiBo() {
            return weiBo;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getAddAddress() {
            return addAddress;
        }
    }
}
