/*
 * Carries transfer settings. The outer object holds a DataBean with three int charge settings, a
 * list of EnableTypesBean entries and a list of unspecified element type. Each entry bundles two
 * doubles, an icon string, a flag, a label and an int value. All accessors store and return values
 * unchanged, and no arithmetic is done between the charge fields.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * 转账信息
 */
public class TransferInfoBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The charge settings are whole ints, so a fractional setting cannot be held here. This
         * class computes nothing from rate and mode; how they combine is left to callers.
         */
        private int handlingChargeGeThenEnableRatio;
        private int handlingChargeRate;
        private int handlingChargeRateMode;
        private List<EnableTypesBean> enableTypes;
        /**
         * Declared with a wildcard, so elements come back only as Object and setMoneys accepts a
         * list of any element type. Callers must check each element's type before use.
         */
        private List<?> moneys;

        public int getHandlingChargeGeThenEnableRatio() {
            return handlingChargeGeThenEnableRatio;
        }

        public void setHandlingChargeGeThenEnableRatio(int handlingChargeGeThenEnableRatio) {
            this.handlingChargeGeThenEnableRatio = handlingChargeGeThenEnableRatio;
        }

        public int getHandlingChargeRate() {
            return handlingChargeRate;
        }

        public void setHandlingChargeRate(int handlingChargeRate) {
            this.handlingChargeRate = handlingChargeRate;
        }

        public int getHandlingChargeRateMode() {
            return handlingChargeRateMode;
        }

        public void setHandlingChargeRateMode(int handlingChargeRateMode) {
            this.handlingChargeRateMode = handlingChargeRateMode;
        }

        public List<EnableTypesBean> getEnableTypes() {
            return enableTypes;
        }

        /**
         * Keeps the caller's list reference, so changes made to that list after the call are
         * visible through getEnableTypes.
         */
        public void setEnableTypes(List<EnableTypesBean> enableTypes) {
            this.enableTypes = enableTypes;
        }

        public List<?> getMoneys() {
            return moneys;
        }

        public void setMoneys(List<?> moneys) {
            this.moneys = moneys;
        }

        public static class EnableTypesBean {

            private double balMoney;
            private double doubleVal;
            private String iconUrl;
            /**
             * A primitive boolean that is false until set, and independent of value and of both
             * doubles.
             */
            private boolean state;
            private String text;
            private int value;

            public double getBalMoney() {
                return balMoney;
            }

            public void setBalMoney(double balMoney) {
                this.balMoney = balMoney;
            }

            public double getDoubleVal() {
                return doubleVal;
            }

            public void setDoubleVal(double doubleVal) {
                this.doubleVal = doubleVal;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public boolean isState() {
                return state;
            }

            public void setState(boolean state) {
                this.state = state;
            }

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
