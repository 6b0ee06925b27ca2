/*
 * Holds a paged list of record rows together with a list of text and value options, as one object
 * tree under data. The outer class adds a single data field to what BaseResponse carries. DataBean
 * groups a page of rows in queryResultMiniVo, the options in enbleMoneyList and an untyped list in
 * transferDetailMonthMiniVoList. Every type here is a plain holder: each field is reached only
 * through its getter and setter, nothing is computed or validated, and no call order is required.
 * Unset int and double fields read as zero, booleans as false, and references as null.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 转账记录
 */
public class TransferNotesBean extends BaseResponse {

    /**
     * Stays null until setData is called, and getData then returns null, so callers must check it
     * before walking into DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the three parts of the payload; each may be null on its own, since none is created by
     * default.
     */
    public static class DataBean {

        private QueryResultMiniVoBean queryResultMiniVo;
        private List<EnbleMoneyListBean> enbleMoneyList;
        /**
         * Declared with a wildcard element type, so elements come back as Object and a caller must
         * cast them; the setter accepts a list of any element type.
         */
        private List<?> transferDetailMonthMiniVoList;

        public QueryResultMiniVoBean getQueryResultMiniVo() {
            return queryResultMiniVo;
        }

        public void setQueryResultMiniVo(QueryResultMiniVoBean queryResultMiniVo) {
            this.queryResultMiniVo = queryResultMiniVo;
        }

        public List<EnbleMoneyListBean> getEnbleMoneyList() {
            return enbleMoneyList;
        }

        public void setEnbleMoneyList(List<EnbleMoneyListBean> enbleMoneyList) {
            this.enbleMoneyList = enbleMoneyList;
        }

        public List<?> getTransferDetailMonthMiniVoList() {
            return transferDetailMonthMiniVoList;
        }

        public void setTransferDetailMonthMiniVoList(List<?> transferDetailMonthMiniVoList) {
            this.transferDetailMonthMiniVoList = transferDetailMonthMiniVoList;
        }

        /**
         * Describes one page of rows: pageNum, rowsPerPage and rowsTotal are stored as given with
         * no check between them, and list holds the rows of that page. No page count is carried,
         * but a caller can derive one, e.g. rowsTotal 45 at rowsPerPage 20 gives ceil(45 / 20) = 3
         * pages, the last holding 5 rows.
         */
        public static class QueryResultMiniVoBean {

            private int pageNum;
            private int rowsPerPage;
            private int rowsTotal;
            /**
             * May be null or shorter than rowsPerPage; its size is not tied to any of the counts
             * above.
             */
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

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One row of the page. It alone among the nested types declares Serializable, so a
             * single row can be written through Java serialization while the beans around it do
             * not declare it. All its fields are String, int, double or boolean, which serialize
             * as they are.
             */
            public static class ListBean implements Serializable{

                private String addTime;
                /**
                 * balMoney is an int and holds whole numbers only, while currentMoney below is a
                 * double; the two are set separately and nothing relates them.
                 */
                private int balMoney;
                private int benefitPassportID;
                private String benefitPassportName;
                private double currentMoney;
                private String explainInfo;
                private int fromBizID;
                private int fromBizType;
                private String fromBizTypeStr;
                /**
                 * The getter for this field is named isIsBuckle, so JavaBeans-style introspection
                 * reports the property as isBuckle, matching the field name.
                 */
                private boolean isBuckle;
                private String managerName;
                private String moneyName;
                private String moneyType;
                /**
                 * Kept exactly as named, underscore included; the accessors getMoney_D and
                 * setMoney_D carry the same spelling.
                 */
                private int money_D;
                /**
                 * An int with no range check; any value is stored, and 0 is read when it is unset.
                 */
                private int month;
                private int passportID;
                private String passportName;
                private String state;

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public int getBalMoney() {
                    return balMoney;
                }

                public void setBalMoney(int balMoney) {
                    this.balMoney = balMoney;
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

                public double getCurrentMoney() {
                    return currentMoney;
                }

                public void setCurrentMoney(double currentMoney) {
                    this.currentMoney = currentMoney;
                }

                public String getExplainInfo() {
                    return explainInfo;
                }

                public void setExplainInfo(String explainInfo) {
                    this.explainInfo = explainInfo;
                }

                public int getFromBizID() {
                    return fromBizID;
                }

                public void setFromBizID(int fromBizID) {
                    this.fromBizID = fromBizID;
                }

                public int getFromBizType() {
                    return fromBizType;
                }

                public void setFromBizType(int fromBizType) {
                    this.fromBizType = fromBizType;
                }

                public String getFromBizTypeStr() {
                    return fromBizTypeStr;
                }

                public void setFromBizTypeStr(String fromBizTypeStr) {
                    this.fromBizTypeStr = fromBizTypeStr;
                }

                public boolean isIsBuckle() {
                    return isBuckle;
                }

                public void setIsBuckle(boolean isBuckle) {
                    this.isBuckle = isBuckle;
                }

                public String getManagerName() {
                    return managerName;
                }

                public void setManagerName(String managerName) {
                    this.managerName = managerName;
                }

                public String getMoneyName() {
                    return moneyName;
                }

                public void setMoneyName(String moneyName) {
                    this.moneyName = moneyName;
                }

                public String getMoneyType() {
                    return moneyType;
                }

                public void setMoneyType(String moneyType) {
                    this.moneyType = moneyType;
                }

                public int getMoney_D() {
                    return money_D;
                }

                public void setMoney_D(int money_D) {
                    this.money_D = money_D;
                }

                public int getMonth() {
                    return month;
                }

                public void setMonth(int month) {
                    this.month = month;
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

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }
            }
        }

        /**
         * An option entry of text with two int values. doubleValue is declared int despite its
         * name, so it holds whole numbers only, and nothing keeps it related to value.
         */
        public static class EnbleMoneyListBean {

            private int doubleValue;
            private String text;
            private int value;

            public int getDoubleValue() {
                return doubleValue;
            }

            public void setDoubleValue(int doubleValue) {
                this.doubleValue = doubleValue;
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
