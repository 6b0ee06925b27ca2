/*
 * Carries a merchant summary response on top of BaseResponse. Its data payload holds identity and
 * profile strings, per-state order counts, income totals and two order amounts. Every value is
 * stored as received. No count is checked against allOrderCount, and no total is derived from the
 * others.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

public class MerchantCenterBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built without an enclosing MerchantCenterBean.
     */
    public static class DataBean {

        private String address;
        /**
         * Income totals here are ints, so fractional amounts cannot be held, and the int limit of
         * 2147483647 caps each total.
         */
        private int allIncome;
        private int allOrderCount;
        /**
         * The boolean getter is isBeRead, following the "is" plus property naming rule.
         */
        private boolean beRead;
        private int brandID;
        private String brandName;
        private int completeOrderCount;
        private String headerPictureUrl;
        private int merchantID;
        private String merchantPassportName;
        private String moneyCnName;
        private int monthIncome;
        private String nickname;
        /**
         * A double, while the similarly named shipmentOrderAmount is an int, so only this amount
         * can keep fractions.
         */
        private double noDeliverOrderAmount;
        /**
         * These per-state counts are independent ints. Summing them need not equal allOrderCount
         * or completeOrderCount, since nothing here enforces it.
         */
        private int notDeliverOrderCount;
        private int notPayOrderCount;
        private int nowIncome;
        /**
         * A raw int with no named constants. Its values are interpreted only by whatever reads it.
         */
        private int prohibitType;
        private int receivingOrderCount;
        /**
         * An int amount, so decimals cannot be represented here, unlike noDeliverOrderAmount.
         */
        private int shipmentOrderAmount;
        private int shippedOrderCount;
        private int turnbackOrderCount;
        private int yestIncome;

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

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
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

        public String getMoneyCnName() {
            return moneyCnName;
        }

        public void setMoneyCnName(String moneyCnName) {
            this.moneyCnName = moneyCnName;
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

        public double getNoDeliverOrderAmount() {
            return noDeliverOrderAmount;
        }

        public void setNoDeliverOrderAmount(double noDeliverOrderAmount) {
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
    }
}
