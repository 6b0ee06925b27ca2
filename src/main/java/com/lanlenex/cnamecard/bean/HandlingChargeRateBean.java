/*
 * Carries a response that extends BaseResponse and adds one data payload. The payload holds a
 * rate, a mode flag, a list of enable types and a list of per-money entries. Callers reach each
 * entry by going through getData() and then getMoneys(). Every class here stores values only: no
 * rate is applied, no amount is converted and no mode is interpreted. A null data or moneys list
 * stays null, so callers must check before walking the chain.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

import java.util.List;

public class HandlingChargeRateBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Static nested class, so it can be created without an enclosing HandlingChargeRateBean and
     * does not keep a reference to one.
     */
    public static class DataBean {

        private int handlingChargeGeThenEnableRatio;
        /**
         * Held as a double, while each MoneysBean keeps its own int handlingChargePercent. Nothing
         * here derives one from the other.
         */
        private double handlingChargeRate;
        /**
         * Stored as a raw int with no named constants. Any meaning of its values is decided by the
         * code that reads it.
         */
        private int handlingChargeRateMode;
        /**
         * The wildcard element type lets readers see elements only as Object and blocks adding
         * anything except null.
         */
        private List<?> enableTypes;
        private List<MoneysBean> moneys;

        public int getHandlingChargeGeThenEnableRatio() {
            return handlingChargeGeThenEnableRatio;
        }

        public void setHandlingChargeGeThenEnableRatio(int handlingChargeGeThenEnableRatio) {
            this.handlingChargeGeThenEnableRatio = handlingChargeGeThenEnableRatio;
        }

        public double getHandlingChargeRate() {
            return handlingChargeRate;
        }

        public void setHandlingChargeRate(double handlingChargeRate) {
            this.handlingChargeRate = handlingChargeRate;
        }

        public int getHandlingChargeRateMode() {
            return handlingChargeRateMode;
        }

        public void setHandlingChargeRateMode(int handlingChargeRateMode) {
            this.handlingChargeRateMode = handlingChargeRateMode;
        }

        public List<?> getEnableTypes() {
            return enableTypes;
        }

        public void setEnableTypes(List<?> enableTypes) {
            this.enableTypes = enableTypes;
        }

        public List<MoneysBean> getMoneys() {
            return moneys;
        }

        public void setMoneys(List<MoneysBean> moneys) {
            this.moneys = moneys;
        }

        /**
         * One entry of the moneys list. All fields are independent, and money is not recomputed
         * from multiple or exchangeRateRMB.
         */
        public static class MoneysBean {

            /**
             * An int, so a fractional rate cannot be stored here. For example, 6.5 would have to
             * arrive as a whole number.
             */
            private int exchangeRateRMB;
            private int handlingChargePercent;
            private String icon;
            private double money;
            private String moneyName;
            /**
             * A separate string beside the numeric money. The two are set independently and can
             * disagree.
             */
            private String moneyStr;
            private int moneyType;
            private int multiple;
            private String presentation;

            public int getExchangeRateRMB() {
                return exchangeRateRMB;
            }

            public void setExchangeRateRMB(int exchangeRateRMB) {
                this.exchangeRateRMB = exchangeRateRMB;
            }

            public int getHandlingChargePercent() {
                return handlingChargePercent;
            }

            public void setHandlingChargePercent(int handlingChargePercent) {
                this.handlingChargePercent = handlingChargePercent;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getMoneyName() {
                return moneyName;
            }

            public void setMoneyName(String moneyName) {
                this.moneyName = moneyName;
            }

            public String getMoneyStr() {
                return moneyStr;
            }

            public void setMoneyStr(String moneyStr) {
                this.moneyStr = moneyStr;
            }

            public int getMoneyType() {
                return moneyType;
            }

            public void setMoneyType(int moneyType) {
                this.moneyType = moneyType;
            }

            public int getMultiple() {
                return multiple;
            }

            public void setMultiple(int multiple) {
                this.multiple = multiple;
            }

            public String getPresentation() {
                return presentation;
            }

            public void setPresentation(String presentation) {
                this.presentation = presentation;
            }
        }
    }
}
