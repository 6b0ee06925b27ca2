/*
 * Holds one record in two layers: the outer object carries a single DataBean through getData and
 * setData, and DataBean keeps fifteen separate properties. Each property has a getter and setter
 * that store and return the value unchanged. Nothing here validates, converts or links the values,
 * so a caller reads exactly what was last set. Until a value is set, strings read as null and
 * numbers as 0 or 0.0.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

/** 兑换详情
 */
public class RedemptionDetailBean extends BaseResponse {

    /**
     * Stays null until setData is called, so callers must check getData before reaching into the
     * record.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String addTime;
        /**
         * Kept as a binary double, so decimal amounts are approximations: 0.1 + 0.2 computed in
         * double gives 0.30000000000000004. Format to a fixed number of decimals before showing a
         * value.
         */
        private double amountDouble;
        private int apikeyID;
        private int autoID;
        /**
         * The text state and the int state are stored separately. Setting isExchanged never
         * updates exchangedStr, and the reverse also holds, so the two can disagree if only one is
         * set.
         */
        private String exchangedStr;
        private String faildReason;
        private int isExchanged;
        /**
         * Stored and returned as given; nothing here computes it from amountDouble or checks it
         * against that field.
         */
        private double merchantMoneyAmountDouble;
        private String merchantOrderNumber;
        private String moneyName;
        private int moneyType;
        private String orderNumber;
        private int passportID;
        private String passportName;
        private String remark;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public double getAmountDouble() {
            return amountDouble;
        }

        public void setAmountDouble(double amountDouble) {
            this.amountDouble = amountDouble;
        }

        public int getApikeyID() {
            return apikeyID;
        }

        public void setApikeyID(int apikeyID) {
            this.apikeyID = apikeyID;
        }

        public int getAutoID() {
            return autoID;
        }

        public void setAutoID(int autoID) {
            this.autoID = autoID;
        }

        public String getExchangedStr() {
            return exchangedStr;
        }

        public void setExchangedStr(String exchangedStr) {
            this.exchangedStr = exchangedStr;
        }

        public String getFaildReason() {
            return faildReason;
        }

        public void setFaildReason(String faildReason) {
            this.faildReason = faildReason;
        }

        public int getIsExchanged() {
            return isExchanged;
        }

        public void setIsExchanged(int isExchanged) {
            this.isExchanged = isExchanged;
        }

        public double getMerchantMoneyAmountDouble() {
            return merchantMoneyAmountDouble;
        }

        public void setMerchantMoneyAmountDouble(double merchantMoneyAmountDouble) {
            this.merchantMoneyAmountDouble = merchantMoneyAmountDouble;
        }

        public String getMerchantOrderNumber() {
            return merchantOrderNumber;
        }

        public void setMerchantOrderNumber(String merchantOrderNumber) {
            this.merchantOrderNumber = merchantOrderNumber;
        }

        public String getMoneyName() {
            return moneyName;
        }

        public void setMoneyName(String moneyName) {
            this.moneyName = moneyName;
        }

        public int getMoneyType() {
            return moneyType;
        }

        public void setMoneyType(int moneyType) {
            this.moneyType = moneyType;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public int getPassportID() {
            return passportID;
        }

        public void setPassportID(int passportID) {
            this.passportID = passportID;
        }

        public String getPassportName() {
            return passportName;
        }

        public void setPassportName(String passportName) {
            this.passportName = passportName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
