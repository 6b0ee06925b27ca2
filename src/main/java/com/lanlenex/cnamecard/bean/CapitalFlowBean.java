/*
 * Models a funds-history response as three parallel lists inside one data object: balance items,
 * bonus records, and transfer records. The classes only hold values. No totals are computed and no
 * list is cross-checked against another, so a bonus entry's orderID is not matched to anything
 * here. Callers fetch the DataBean, then walk whichever list they need. Each list may be null when
 * absent and may be empty.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * Adds only the data wrapper to BaseResponse; the three record lists sit inside DataBean.
 */
public class CapitalFlowBean extends BaseResponse {


    /**
     * data : {"moneyItemVoList":[{"moneyType":0,"eMoney":0},{"moneyType":0,"eMoney":0}],"bounsList":[{"autoID":0,"merchantPassportID":0,"merchantPassportName":"string","bonusMoneyType":0,"bonusMoney":0,"orderID":0,"orderNumber":"string","orderPrice":0,"orderProductSnapshotData":"string","addTime":"string","updateTime":"string"}],"transferItemMiniVoList":[{"autoID":0,"money":0,"currentMoney":"string","benefitPassportID":0,"benefitPassportName":"string","fromBizType":0,"transferToOut":0,"explainInfo":"string","moneyType":"string","addTime":"string"}]}
     */

    private DataBean data;

    /**
     * Returns null if no data has been set, so check before calling the list getters.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the three lists. They are stored side by side with no shared key, and their lengths
     * and order are independent.
     */
    public static class DataBean {
        /**
         * One entry per balance item. Each entry pairs a moneyType code with an integer amount.
         */
        private List<MoneyItemVoListBean> moneyItemVoList;
        /**
         * Bonus records, one per order that produced a bonus. The key is spelled bounsList, and
         * the name is kept as is so it matches the data.
         */
        private List<BounsListBean> bounsList;
        /**
         * Transfer records. Note that their moneyType is a String, unlike the int moneyType of the
         * balance items.
         */
        private List<TransferItemMiniVoListBean> transferItemMiniVoList;

        public List<MoneyItemVoListBean> getMoneyItemVoList() {
            return moneyItemVoList;
        }

        public void setMoneyItemVoList(List<MoneyItemVoListBean> moneyItemVoList) {
            this.moneyItemVoList = moneyItemVoList;
        }

        public List<BounsListBean> getBounsList() {
            return bounsList;
        }

        public void setBounsList(List<BounsListBean> bounsList) {
            this.bounsList = bounsList;
        }

        public List<TransferItemMiniVoListBean> getTransferItemMiniVoList() {
            return transferItemMiniVoList;
        }

        public void setTransferItemMiniVoList(List<TransferItemMiniVoListBean> transferItemMiniVoList) {
            this.transferItemMiniVoList = transferItemMiniVoList;
        }

        /**
         * A two-field pair of a type code and an amount, both ints.
         */
        public static class MoneyItemVoListBean {
            /**
             * moneyType : 0
             * eMoney : 0
             */

            private int moneyType;
            /**
             * An int, so only whole amounts fit. A fractional value from the source cannot be held
             * here.
             */
            private int eMoney;

            public int getMoneyType() {
                return moneyType;
            }

            public void setMoneyType(int moneyType) {
                this.moneyType = moneyType;
            }

            /**
             * The accessor pair is named from EMoney. Code that maps by field sees the key eMoney,
             * while JavaBeans introspection derives the property name EMoney, because its first
             * two letters are capitals.
             */
            public int getEMoney() {
                return eMoney;
            }

            public void setEMoney(int eMoney) {
                this.eMoney = eMoney;
            }
        }

        /**
         * One bonus record. It links a merchant, an order and a bonus amount purely by the values
         * stored.
         */
        public static class BounsListBean {
            /**
             * autoID : 0
             * merchantPassportID : 0
             * merchantPassportName : string
             * bonusMoneyType : 0
             * bonusMoney : 0
             * orderID : 0
             * orderNumber : string
             * orderPrice : 0
             * orderProductSnapshotData : string
             * addTime : string
             * updateTime : string
             */

            private int autoID;
            /**
             * merchantPassportID and merchantPassportName are stored separately; nothing checks
             * that they belong to the same merchant.
             */
            private int merchantPassportID;
            private String merchantPassportName;
            private int bonusMoneyType;
            /**
             * bonusMoney and orderPrice are whole ints. No ratio or bonus is computed from them
             * here.
             */
            private int bonusMoney;
            private int orderID;
            private String orderNumber;
            private int orderPrice;
            /**
             * Kept as an opaque string; whatever structure it holds is left for callers to parse.
             */
            private String orderProductSnapshotData;
            /**
             * addTime and updateTime are raw text, not parsed into date types, so comparing them
             * compares strings.
             */
            private String addTime;
            private String updateTime;

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public int getMerchantPassportID() {
                return merchantPassportID;
            }

            public void setMerchantPassportID(int merchantPassportID) {
                this.merchantPassportID = merchantPassportID;
            }

            public String getMerchantPassportName() {
                return merchantPassportName;
            }

            public void setMerchantPassportName(String merchantPassportName) {
                this.merchantPassportName = merchantPassportName;
            }

            public int getBonusMoneyType() {
                return bonusMoneyType;
            }

            public void setBonusMoneyType(int bonusMoneyType) {
                this.bonusMoneyType = bonusMoneyType;
            }

            public int getBonusMoney() {
                return bonusMoney;
            }

            public void setBonusMoney(int bonusMoney) {
                this.bonusMoney = bonusMoney;
            }

            public int getOrderID() {
                return orderID;
            }

            public void setOrderID(int orderID) {
                this.orderID = orderID;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public int getOrderPrice() {
                return orderPrice;
            }

            public void setOrderPrice(int orderPrice) {
                this.orderPrice = orderPrice;
            }

            public String getOrderProductSnapshotData() {
                return orderProductSnapshotData;
            }

            public void setOrderProductSnapshotData(String orderProductSnapshotData) {
                this.orderProductSnapshotData = orderProductSnapshotData;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * One transfer record, with the amount, the beneficiary, the source business type and an
         * explanation.
         */
        public static class TransferItemMiniVoListBean {
            /**
             * autoID : 0
             * money : 0
             * currentMoney : string
             * benefitPassportID : 0
             * benefitPassportName : string
             * fromBizType : 0
             * transferToOut : 0
             * explainInfo : string
             * moneyType : string
             * addTime : string
             */

            private int autoID;
            /**
             * The amount as an int, while currentMoney beside it is a String. The two use
             * different types and are not converted into each other.
             */
            private int money;
            private String currentMoney;
            private int benefitPassportID;
            private String benefitPassportName;
            private int fromBizType;
            /**
             * fromBizType and transferToOut are int codes. Any value is accepted, and they read as
             * 0 when unset.
             */
            private int transferToOut;
            private String explainInfo;
            /**
             * A String here, although the same key is an int in MoneyItemVoListBean. Code that
             * joins the two lists must convert one side.
             */
            private String moneyType;
            private String addTime;

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public String getCurrentMoney() {
                return currentMoney;
            }

            public void setCurrentMoney(String currentMoney) {
                this.currentMoney = currentMoney;
            }

            public int getBenefitPassportID() {
                return benefitPassportID;
            }

            public void setBenefitPassportID(int benefitPassportID) {
                this.benefitPassportID = benefitPassportID;
            }

            public String getBenefitPassportName() {
                return benefitPassportName;
            }

            public void setBenefitPassportName(String benefitPassportName) {
                this.benefitPassportName = benefitPassportName;
            }

            public int getFromBizType() {
                return fromBizType;
            }

            public void setFromBizType(int fromBizType) {
                this.fromBizType = fromBizType;
            }

            public int getTransferToOut() {
                return transferToOut;
            }

            public void setTransferToOut(int transferToOut) {
                this.transferToOut = transferToOut;
            }

            public String getExplainInfo() {
                return explainInfo;
            }

            public void setExplainInfo(String explainInfo) {
                this.explainInfo = explainInfo;
            }

            /**
             * Returns the text form of the type code, not the int used by the balance items.
             */
            public String getMoneyType() {
                return moneyType;
            }

            public void setMoneyType(String moneyType) {
                this.moneyType = moneyType;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }
        }
    }
}
