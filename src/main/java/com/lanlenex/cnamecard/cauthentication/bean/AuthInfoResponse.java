/*
 * Holds the user's authentication state and fee details under data. Every field here has both a
 * getter and a setter, so the state can be changed after parsing. DataBean and its pay-type rows
 * implement Serializable, so the whole state can be handed to another screen in an Intent or
 * Bundle.
 */
package com.lanlenex.cnamecard.cauthentication.bean;

import com.mf.bean.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Real-name and bank-card authentication state of the user (api/v2/indexApi getRealAuth), with the fee and the ways to pay it.
 */
public class AuthInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable reaches into every field: PayTypeVosBean must stay Serializable, and the list
     * held in payTypeVos must itself be a serializable list, or writing the object throws
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * authType and bankcardAuthType are separate int states for real-name and bank-card
         * authentication; their codes are not defined here.
         */
        private int authType;
        private int bankcardAuthType;
        private String realName;
        private String cardID;
        /**
         * isCharge is an int flag rather than a boolean, and realAuthCharge is an amount whose
         * unit is given by the unit field.
         */
        private int isCharge;
        private double realAuthCharge;
        private String unit;
        /**
         * international is the only boolean here, and it is false when not set.
         */
        private boolean international;
        private List<PayTypeVosBean> payTypeVos;

        public int getAuthType() {
            return authType;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public int getBankcardAuthType() {
            return bankcardAuthType;
        }

        public void setBankcardAuthType(int bankcardAuthType) {
            this.bankcardAuthType = bankcardAuthType;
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

        public int getIsCharge() {
            return isCharge;
        }

        public void setIsCharge(int isCharge) {
            this.isCharge = isCharge;
        }

        public double getRealAuthCharge() {
            return realAuthCharge;
        }

        public void setRealAuthCharge(double realAuthCharge) {
            this.realAuthCharge = realAuthCharge;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public boolean isInternational() {
            return international;
        }

        public void setInternational(boolean international) {
            this.international = international;
        }

        public List<PayTypeVosBean> getPayTypeVos() {
            return payTypeVos;
        }

        public void setPayTypeVos(List<PayTypeVosBean> payTypeVos) {
            this.payTypeVos = payTypeVos;
        }

        /**
         * Describes a payment choice as a text label and an int value, in the same text-and-value
         * shape as the language rows in LanguageResp.
         */
        public static class PayTypeVosBean implements Serializable {
            private String text;
            private int value;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
