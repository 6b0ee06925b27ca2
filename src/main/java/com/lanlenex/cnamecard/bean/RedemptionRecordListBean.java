/*
 * Models one page of records. The outer object carries a DataBean, which holds three int paging
 * counters and a list of ListBean entries. Each ListBean keeps the same fifteen properties as
 * RedemptionDetailBean.DataBean, but the two are separate classes with no conversion between them,
 * so copying an entry into a detail object must be done field by field. Every accessor stores or
 * returns its value unchanged.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

import java.util.List;

/** 兑换列表
 */
public class RedemptionRecordListBean extends BaseResponse {

    /**
     * Null until setData runs, so getData().getList() needs two null checks: one for the data and
     * one for the list.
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
         * The three counters are set independently and never checked against each other or against
         * the list size. A list shorter than rowsPerPage is therefore accepted as is. If a page
         * count is needed, the caller computes it, for example rowsTotal 45 and rowsPerPage 20
         * give (45 + 20 - 1) / 20 = 3, after guarding against rowsPerPage 0.
         */
        private int pageNum;
        private int rowsPerPage;
        private int rowsTotal;
        private List<ListBean> list;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getRowsPerPage() {
            return rowsPerPage;
        }

        public void setRowsPerPage(int rowsPerPage) {
            this.rowsPerPage = rowsPerPage;
        }

        public int getRowsTotal() {
            return rowsTotal;
        }

        public void setRowsTotal(int rowsTotal) {
            this.rowsTotal = rowsTotal;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list reference rather than a copy. Later changes to that list, or to
         * the one getList returns, change this bean's contents.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A field-for-field twin of RedemptionDetailBean.DataBean. A property added to one class
         * is not added to the other, so both must be edited together to keep them aligned.
         */
        public static class ListBean {

            private String addTime;
            private double amountDouble;
            private int apikeyID;
            private int autoID;
            private String exchangedStr;
            private String faildReason;
            /**
             * As in the detail record, this int and exchangedStr are stored separately and never
             * updated from each other.
             */
            private int isExchanged;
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
}
