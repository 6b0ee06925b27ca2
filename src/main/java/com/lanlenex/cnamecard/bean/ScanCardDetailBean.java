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
        private int AutoID;
        private String CardImg;
        private String RemarkImg;
        private String Remark;
        private String Name;
        private String Company;
        private String Position;
        private String MobilePhone;
        private String Phone;
        private String Fax;
        private String Mail;
        private String Address;
        private String QQ;
        private String WeiXin;
        private String WeiBo;
        private String AddTime;
        private String AddAddress;

        public int getAutoID() {
            return AutoID;
        }

        public String getCardImg() {
            return CardImg;
        }

        public String getRemarkImg() {
            return RemarkImg;
        }

        public String getRemark() {
            return Remark;
        }

        public String getName() {
            return Name;
        }

        public String getCompany() {
            return Company;
        }

        public String getPosition() {
            return Position;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public String getPhone() {
            return Phone;
        }

        public String getFax() {
            return Fax;
        }

        public String getMail() {
            return Mail;
        }

        public String getAddress() {
            return Address;
        }

        public String getQQ() {
            return QQ;
        }

        public String getWeiXin() {
            return WeiXin;
        }

        public String getWeiBo() {
            return WeiBo;
        }

        public String getAddTime() {
            return AddTime;
        }

        public String getAddAddress() {
            return AddAddress;
        }
    }
}
