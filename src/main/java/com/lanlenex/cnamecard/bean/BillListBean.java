/*
 * Response bean with two data levels: the outer DataBeanX holds the page's money totals in and out
 * plus an inner DataBean, which holds the rows of the page, read as getData().getData().getList().
 * DataBeanX and its nested beans implement Serializable, so a whole page or a single row can be
 * put into an Intent or Bundle. Every member is a bare getter and setter with no checks, and each
 * object field is null until set.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Bill page (api/v2/transferItemApi getTransferItem): the totals in and out and one page of items.
 */
public class BillListBean extends BaseResponse {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Its own field data holds the inner DataBean, so the response carries two levels both named
     * data.
     */
    public static class DataBeanX implements Serializable {
        /**
         * inMoney and outMoney are totals sent with the page as doubles, 0.0 until set; nothing
         * here computes them from the rows, so they need not equal the sum of the listed amounts.
         */
        private double inMoney;
        private double outMoney;
        private DataBean data;

        public double getInMoney() {
            return inMoney;
        }

        public void setInMoney(double inMoney) {
            this.inMoney = inMoney;
        }

        public double getOutMoney() {
            return outMoney;
        }

        public void setOutMoney(double outMoney) {
            this.outMoney = outMoney;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean implements Serializable {
                /**
                 * addTime is a string, so rows keep the order in which they were received and
                 * nothing here sorts them by time.
                 */
                private String addTime;
                private String explainInfo;
                /**
                 * money is a double while state and type are strings, each kept as received with
                 * no parsing here.
                 */
                private double money;
                private String state;
                private String type;

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public String getExplainInfo() {
                    return explainInfo;
                }

                public void setExplainInfo(String explainInfo) {
                    this.explainInfo = explainInfo;
                }

                public double getMoney() {
                    return money;
                }

                public void setMoney(double money) {
                    this.money = money;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
