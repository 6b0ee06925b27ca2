/*
 * Response bean whose data object holds the user's provider state as an int value with its text,
 * the fee to apply and the payment choices; the data object implements Serializable, and each
 * member is a bare getter and setter with no checks.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * City service provider state of the user (api/v2/cityServiceApi getMain).
 */
public class CityStateBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * cityStateValue is the int form and cityStateText the label of the same state; an unset
         * value reads 0.
         */
        private int cityStateValue;
        private String cityStateText;
        /**
         * applyMoney is a double, 0.0 until set, so a fee of 199 reads back as 199.0 and has to be
         * formatted for display.
         */
        private double applyMoney;
        /**
         * payTypes holds PayTypesBean entries and is null until set.
         */
        private List<PayTypesBean> payTypes;

        public int getCityStateValue() {
            return cityStateValue;
        }

        public void setCityStateValue(int cityStateValue) {
            this.cityStateValue = cityStateValue;
        }

        public String getCityStateText() {
            return cityStateText;
        }

        public void setCityStateText(String cityStateText) {
            this.cityStateText = cityStateText;
        }

        public double getApplyMoney() {
            return applyMoney;
        }

        public void setApplyMoney(double applyMoney) {
            this.applyMoney = applyMoney;
        }

        public List<PayTypesBean> getPayTypes() {
            return payTypes;
        }

        public void setPayTypes(List<PayTypesBean> payTypes) {
            this.payTypes = payTypes;
        }
    }
}
