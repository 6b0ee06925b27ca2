/*
 * Holds the parsed reply of a paged query for red packet records. The response carries one
 * DataBean, which wraps a QueryResultMiniVoBean holding the paging counters and a list of ListBean
 * rows, one per record. Callers reach a record by chaining getData(), getQueryResultMiniVo() and
 * getList(), and any link in that chain is null if its field was never set. All classes here are
 * plain getter/setter holders with no logic, and the nested ones are non-static inner classes, so
 * each instance is tied to an instance of the class around it.
 */
package com.lanlenex.cnamecard.chat.redpackget.model;

import com.mf.bean.BaseResponse;

import java.util.List;

public class RedPacketRecordResponse extends BaseResponse {
    /**
     * Payload on top of the fields inherited from BaseResponse; it stays null until setData is
     * called.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so building one directly needs an existing response instance, as in
     * response.new DataBean().
     */
    public class DataBean {
        private QueryResultMiniVoBean queryResultMiniVo;

        public QueryResultMiniVoBean getQueryResultMiniVo() {
            return queryResultMiniVo;
        }

        public void setQueryResultMiniVo(QueryResultMiniVoBean queryResultMiniVo) {
            this.queryResultMiniVo = queryResultMiniVo;
        }

        /**
         * Paging envelope: pageNum is the page this list holds and rowsPerPage the page size,
         * while rowsTotal and pagesTotal count across all pages.
         */
        public class QueryResultMiniVoBean {
            private int pageNum;
            private int pagesTotal;
            private int rowsPerPage;
            private int rowsTotal;
            /**
             * Rows of the current page only; null if never set, so check before iterating.
             */
            private List<ListBean> list;

            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            public int getPagesTotal() {
                return pagesTotal;
            }

            public void setPagesTotal(int pagesTotal) {
                this.pagesTotal = pagesTotal;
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
             * One red packet record in the page.
             */
            public class ListBean {
                /**
                 * Kept as an int flag rather than a boolean; this class does not interpret its
                 * values.
                 */
                private int bestLuck;
                private String gainTimeText;
                /**
                 * The amount is kept as a String, so nothing is rounded here; parse it before
                 * doing arithmetic.
                 */
                private String moneyTotal;
                private String moneyTypeText;
                /**
                 * Identifier of the red packet this record refers to.
                 */
                private int redBagID;
                private String sendRedBagNickName;
                private String sendRedBagPassportName;

                public int getBestLuck() {
                    return bestLuck;
                }

                public void setBestLuck(int bestLuck) {
                    this.bestLuck = bestLuck;
                }

                public String getGainTimeText() {
                    return gainTimeText;
                }

                public void setGainTimeText(String gainTimeText) {
                    this.gainTimeText = gainTimeText;
                }

                public String getMoneyTotal() {
                    return moneyTotal;
                }

                public void setMoneyTotal(String moneyTotal) {
                    this.moneyTotal = moneyTotal;
                }

                public String getMoneyTypeText() {
                    return moneyTypeText;
                }

                public void setMoneyTypeText(String moneyTypeText) {
                    this.moneyTypeText = moneyTypeText;
                }

                public int getRedBagID() {
                    return redBagID;
                }

                public void setRedBagID(int redBagID) {
                    this.redBagID = redBagID;
                }

                public String getSendRedBagNickName() {
                    return sendRedBagNickName;
                }

                public void setSendRedBagNickName(String sendRedBagNickName) {
                    this.sendRedBagNickName = sendRedBagNickName;
                }

                public String getSendRedBagPassportName() {
                    return sendRedBagPassportName;
                }

                public void setSendRedBagPassportName(String sendRedBagPassportName) {
                    this.sendRedBagPassportName = sendRedBagPassportName;
                }
            }
        }
    }
}
