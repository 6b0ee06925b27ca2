/*
 * Wraps one page of purchase history as data → queryResultMiniVo, which carries the page number,
 * the total row count and the rows, with a getter and setter on every level. The page size is not
 * part of the answer, so the caller must use the size it requested to find the last page. For
 * example, with rowsTotal 25 and 10 rows per page, the last page is 3.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;
import java.util.List;

/**
 * VIP purchase history page (shopOrderList).
 */
public class PurchaseHistoryBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private QueryResultMiniVoBean queryResultMiniVo;

        public QueryResultMiniVoBean getQueryResultMiniVo() {
            return queryResultMiniVo;
        }

        public void setQueryResultMiniVo(QueryResultMiniVoBean queryResultMiniVo) {
            this.queryResultMiniVo = queryResultMiniVo;
        }

        public static class QueryResultMiniVoBean {
            /**
             * pageNum and rowsTotal default to 0 when missing, so a missing total looks the same
             * as an empty history.
             */
            private int pageNum;
            private int rowsTotal;
            private List<ListBean> list;

            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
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

            public static class ListBean {
                /**
                 * addTime stays the server's string and is never parsed into a date, so sorting by
                 * it compares text.
                 */
                private String addTime;
                private String payment;
                /**
                 * price is a double, so sums over several rows can drift; for example, 0.1 + 0.2
                 * gives 0.30000000000000004. Round before showing.
                 */
                private double price;
                private String remark;

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public String getPayment() {
                    return payment;
                }

                public void setPayment(String payment) {
                    this.payment = payment;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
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
}
