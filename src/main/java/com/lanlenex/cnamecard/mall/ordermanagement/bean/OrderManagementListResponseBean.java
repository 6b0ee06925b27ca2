/*
 * Models the merchant order list response. data holds one list of ListBean orders, each with its
 * id, number, passportName, state text and numeric key, refund status, and
 * OrderProductMiniVoListBean lines. Each line gives a product name, picture, price and amount.
 * Every member is a read-only getter, and missing numbers read as 0 while missing strings and
 * lists read as null.
 */
package com.lanlenex.cnamecard.mall.ordermanagement.bean;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * 商户订单列表 (merchantApi getMerchantOrderList): one page of the shop's orders.
 */
public class OrderManagementListResponseBean extends BaseResponse {

    /**
     * Null if the response omits data, in which case getData().getList() throws a
     * NullPointerException, so check both levels.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One order: orderStateKey is the state as a number (orderState its text); turnBackStatus
         * tells how a refund request stands.
         */
        public static class ListBean {

            private int orderID;
            private String orderNumber;
            private String passportName;
            private String orderState;
            private int orderStateKey;
            /**
             * turnBackStatus is a bare int, so a missing value also reads as 0 and cannot be told
             * apart from a real 0.
             */
            private int turnBackStatus;
            private List<OrderProductMiniVoListBean> orderProductMiniVoList;

            public int getOrderID() {
                return orderID;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public String getPassportName() {
                return passportName;
            }

            public String getOrderState() {
                return orderState;
            }

            public int getOrderStateKey() {
                return orderStateKey;
            }

            public int getTurnBackStatus() {
                return turnBackStatus;
            }

            public List<OrderProductMiniVoListBean> getOrderProductMiniVoList() {
                return orderProductMiniVoList;
            }

            public static class OrderProductMiniVoListBean {

                private String productName;
                private String productPic;
                /**
                 * Price is a double, so sums over lines such as 0.1 + 0.2 can show binary rounding
                 * like 0.30000000000000004 unless they are formatted.
                 */
                private double price;
                private int amount;

                public String getProductName() {
                    return productName;
                }

                public String getProductPic() {
                    return productPic;
                }

                public double getPrice() {
                    return price;
                }

                public int getAmount() {
                    return amount;
                }
            }
        }
    }
}
