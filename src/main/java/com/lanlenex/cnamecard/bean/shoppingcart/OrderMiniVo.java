/*
 * Response type whose only own state is one DataBean payload for an order: its id, two integer
 * ratios, a price and a second price, a pay type, and a list of entries that each pair a display
 * text and an amount with a type code and a show flag. Every member is a plain getter or setter
 * with no checks or derived values, so an unset field keeps its Java default (null, 0 or false).
 */
package com.lanlenex.cnamecard.bean.shoppingcart;

import com.mf.bean.BaseResponse;

import java.util.List;

public class OrderMiniVo extends BaseResponse {

    /**
     * Null until setData is called; getData then returns null, so callers must check it before
     * reading the payload.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored and returned as given; nothing here checks for null or empty.
         */
        private String orderID;
        /**
         * The accessors for this field and the next use an upper-case R (getRMB2TGRatio), unlike
         * the field names.
         */
        private int rMB2TGRatio;
        private int rMBAndTG2PayRatio;
        private double price;
        private double ccPrice;
        private int payType;
        /**
         * Null unless set; the list object is stored and returned as the same reference.
         */
        private List<MoneyTypeInOrderMiniVoListBean> moneyTypeInOrderMiniVoList;

        public double getCcPrice() {
            return ccPrice;
        }

        public void setCcPrice(double ccPrice) {
            this.ccPrice = ccPrice;
        }

        public String getOrderID() {
            return orderID;
        }

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getRMB2TGRatio() {
            return rMB2TGRatio;
        }

        public void setRMB2TGRatio(int rMB2TGRatio) {
            this.rMB2TGRatio = rMB2TGRatio;
        }

        public int getRMBAndTG2PayRatio() {
            return rMBAndTG2PayRatio;
        }

        public void setRMBAndTG2PayRatio(int rMBAndTG2PayRatio) {
            this.rMBAndTG2PayRatio = rMBAndTG2PayRatio;
        }

        public List<MoneyTypeInOrderMiniVoListBean> getMoneyTypeInOrderMiniVoList() {
            return moneyTypeInOrderMiniVoList;
        }

        public void setMoneyTypeInOrderMiniVoList(
                List<MoneyTypeInOrderMiniVoListBean> moneyTypeInOrderMiniVoList) {
            this.moneyTypeInOrderMiniVoList = moneyTypeInOrderMiniVoList;
        }

        /**
         * One entry of the list above; none of its setters check their input.
         */
        public static class MoneyTypeInOrderMiniVoListBean {

            /**
             * Codes meant for moneyType; nothing in this class compares moneyType with them or
             * limits it to them.
             */
            public static final int MONEY_TYPE_ALIPAY = 2;
            public static final int MONEY_TYPE_CHANGE = 3;
            private String moneyText;
            private double money;
            private int moneyType;

            private boolean isShow;//是否显示

            /**
             * Named isIsShow because the field is already called isShow.
             */
            public boolean isIsShow() {
                return isShow;
            }

            public void setIsShow(boolean isShow) {
                this.isShow = isShow;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getMoneyText() {
                return moneyText;
            }

            public void setMoneyText(String moneyText) {
                this.moneyText = moneyText;
            }

            public int getMoneyType() {
                return moneyType;
            }

            public void setMoneyType(int moneyType) {
                this.moneyType = moneyType;
            }
        }

    }
}
