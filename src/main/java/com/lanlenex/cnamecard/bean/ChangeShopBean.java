/*
 * Holds one response payload as plain mutable state. The outer class adds a single data field to
 * whatever BaseResponse carries. That field holds a DataBean, whose getters and setters read and
 * write private fields with no checks, conversion or copying. DataBean also holds a list of
 * CardNamesForDrawMoneyListBean entries, each a pair of bank key and bank name strings. Nothing is
 * computed here: every getter returns what its setter last stored, or the Java default (null, 0 or
 * false) if the setter never ran. No call order is enforced, so readers must handle unset values.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

import java.util.List;

public class ChangeShopBean extends BaseResponse {

    /**
     * Starts as null and stays null until setData runs, so getData callers must check it before
     * dereferencing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an enclosing ChangeShopBean instance,
     * and it keeps no link back to the outer object.
     */
    public static class DataBean {

        private String address;
        /**
         * The counters and income figures are primitive ints. A value that was never set reads as
         * 0 and cannot be told apart from a real zero. Each value is limited to the int range, at
         * most 2,147,483,647.
         */
        private int allIncome;
        private int allOrderCount;
        private String area;
        /**
         * The bank details sit in three separate strings. Nothing here ties them together, so one
         * setter can change one of them without touching the others.
         */
        private String bankAccountName;
        private String bankAccounts;
        private String bankName;
        /**
         * A primitive boolean, so an unset value reads false. Its getter uses the is prefix,
         * isBeRead, rather than get.
         */
        private boolean beRead;
        private int brandID;
        private String businessLicense;
        private String businessRegistration;
        private int completeOrderCount;
        private String headerPictureUrl;
        /**
         * The field starts with a lowercase i, but the accessors are getIDCardPic and
         * setIDCardPic. Under the JavaBeans naming rule, a name whose first two letters are
         * uppercase is not decapitalized, so the property exposed by the accessors is IDCardPic,
         * not iDCardPic. Tools that map by field name and tools that map by accessor name
         * therefore see different keys.
         */
        private String iDCardPic;
        private String iDCardPicBack;
        private int merchantID;
        private String merchantPassportName;
        private String mobile;
        private int monthIncome;
        private String nickname;
        private int noDeliverOrderAmount;
        private int notDeliverOrderCount;
        private int notPayOrderCount;
        private int nowIncome;
        private int prohibitType;
        private String realName;
        private int receivingOrderCount;
        private int shipmentOrderAmount;
        private int shippedOrderCount;
        private int turnbackOrderCount;
        private int yestIncome;
        /**
         * Null until set. The setter stores the caller's list reference as is, so later changes
         * made to that list through any other reference show up here, and the getter hands back
         * that same list.
         */
        private List<CardNamesForDrawMoneyListBean> cardNamesForDrawMoneyList;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankAccountName() {
            return bankAccountName;
        }

        public void setBankAccountName(String bankAccountName) {
            this.bankAccountName = bankAccountName;
        }

        public String getBankAccounts() {
            return bankAccounts;
        }

        public void setBankAccounts(String bankAccounts) {
            this.bankAccounts = bankAccounts;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAllIncome() {
            return allIncome;
        }

        public void setAllIncome(int allIncome) {
            this.allIncome = allIncome;
        }

        public int getAllOrderCount() {
            return allOrderCount;
        }

        public void setAllOrderCount(int allOrderCount) {
            this.allOrderCount = allOrderCount;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public boolean isBeRead() {
            return beRead;
        }

        public void setBeRead(boolean beRead) {
            this.beRead = beRead;
        }

        public int getBrandID() {
            return brandID;
        }

        public void setBrandID(int brandID) {
            this.brandID = brandID;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }

        public void setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
        }

        public String getBusinessRegistration() {
            return businessRegistration;
        }

        public void setBusinessRegistration(String businessRegistration) {
            this.businessRegistration = businessRegistration;
        }

        public int getCompleteOrderCount() {
            return completeOrderCount;
        }

        public void setCompleteOrderCount(int completeOrderCount) {
            this.completeOrderCount = completeOrderCount;
        }

        public String getHeaderPictureUrl() {
            return headerPictureUrl;
        }

        public void setHeaderPictureUrl(String headerPictureUrl) {
            this.headerPictureUrl = headerPictureUrl;
        }

        public String getIDCardPic() {
            return iDCardPic;
        }

        public void setIDCardPic(String iDCardPic) {
            this.iDCardPic = iDCardPic;
        }

        public String getIDCardPicBack() {
            return iDCardPicBack;
        }

        public void setIDCardPicBack(String iDCardPicBack) {
            this.iDCardPicBack = iDCardPicBack;
        }

        public int getMerchantID() {
            return merchantID;
        }

        public void setMerchantID(int merchantID) {
            this.merchantID = merchantID;
        }

        public String getMerchantPassportName() {
            return merchantPassportName;
        }

        public void setMerchantPassportName(String merchantPassportName) {
            this.merchantPassportName = merchantPassportName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getMonthIncome() {
            return monthIncome;
        }

        public void setMonthIncome(int monthIncome) {
            this.monthIncome = monthIncome;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getNoDeliverOrderAmount() {
            return noDeliverOrderAmount;
        }

        public void setNoDeliverOrderAmount(int noDeliverOrderAmount) {
            this.noDeliverOrderAmount = noDeliverOrderAmount;
        }

        public int getNotDeliverOrderCount() {
            return notDeliverOrderCount;
        }

        public void setNotDeliverOrderCount(int notDeliverOrderCount) {
            this.notDeliverOrderCount = notDeliverOrderCount;
        }

        public int getNotPayOrderCount() {
            return notPayOrderCount;
        }

        public void setNotPayOrderCount(int notPayOrderCount) {
            this.notPayOrderCount = notPayOrderCount;
        }

        public int getNowIncome() {
            return nowIncome;
        }

        public void setNowIncome(int nowIncome) {
            this.nowIncome = nowIncome;
        }

        public int getProhibitType() {
            return prohibitType;
        }

        public void setProhibitType(int prohibitType) {
            this.prohibitType = prohibitType;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getReceivingOrderCount() {
            return receivingOrderCount;
        }

        public void setReceivingOrderCount(int receivingOrderCount) {
            this.receivingOrderCount = receivingOrderCount;
        }

        public int getShipmentOrderAmount() {
            return shipmentOrderAmount;
        }

        public void setShipmentOrderAmount(int shipmentOrderAmount) {
            this.shipmentOrderAmount = shipmentOrderAmount;
        }

        public int getShippedOrderCount() {
            return shippedOrderCount;
        }

        public void setShippedOrderCount(int shippedOrderCount) {
            this.shippedOrderCount = shippedOrderCount;
        }

        public int getTurnbackOrderCount() {
            return turnbackOrderCount;
        }

        public void setTurnbackOrderCount(int turnbackOrderCount) {
            this.turnbackOrderCount = turnbackOrderCount;
        }

        public int getYestIncome() {
            return yestIncome;
        }

        public void setYestIncome(int yestIncome) {
            this.yestIncome = yestIncome;
        }

        public List<CardNamesForDrawMoneyListBean> getCardNamesForDrawMoneyList() {
            return cardNamesForDrawMoneyList;
        }

        /**
         * No copy and no null check. Passing null clears the list, and passing a list that is also
         * held elsewhere makes this bean share it.
         */
        public void setCardNamesForDrawMoneyList(List<CardNamesForDrawMoneyListBean> cardNamesForDrawMoneyList) {
            this.cardNamesForDrawMoneyList = cardNamesForDrawMoneyList;
        }

        /**
         * A static nested type for one list entry. It has its own bankName, separate from
         * DataBean.bankName, so setting one never changes the other.
         */
        public static class CardNamesForDrawMoneyListBean {

            /**
             * Both fields are null until set, and nothing checks that a key and a name are
             * supplied together.
             */
            private String bankKey;
            private String bankName;

            public String getBankKey() {
                return bankKey;
            }

            public void setBankKey(String bankKey) {
                this.bankKey = bankKey;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }
        }
    }
}
