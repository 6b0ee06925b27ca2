/*
 * Holds the order confirmation page as one response: a grand total, the delivery address, and a
 * list of per-store orders, each with its own product lines. All values are read-only, with money
 * as doubles and ids and counts as ints. Nothing here recomputes priceTotal or checks it against
 * the per-store amounts, so callers show the totals as received.
 */
package com.lanlenex.cnamecard.bean.shoppingcart;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * 订单确认页 (orderApi getOrderConfirmPage): the orders to pay, one item a store, with the
 * delivery address and the total.
 */
public class OrderPayMiniVo extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * priceTotal is the grand total for the whole page, kept separate from each store's
         * priceMoney.
         */
        private double priceTotal;
        private DeliveryInfoBean deliveryInfo;
        private List<ConfirmOrderItemVoListBean> confirmOrderItemVoList;

        public double getPriceTotal() {
            return priceTotal;
        }

        public DeliveryInfoBean getDeliveryInfo() {
            return deliveryInfo;
        }

        public List<ConfirmOrderItemVoListBean> getConfirmOrderItemVoList() {
            return confirmOrderItemVoList;
        }

        /**
         * Shares its simple name with bean.deliveryaddress.DeliveryInfoBean but has a smaller
         * field set, with no areaID, postal code or default flag. The two are unrelated types, so
         * one cannot be passed where the other is expected.
         */
        public static class DeliveryInfoBean {

            private int autoID;
            private String realName;
            private String mobile;
            private String area;
            private String address;

            public int getAutoID() {
                return autoID;
            }

            public String getRealName() {
                return realName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getArea() {
                return area;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * One store's order: freight (deliveryMoney) and goods plus freight (priceMoney).
         */
        public static class ConfirmOrderItemVoListBean {

            /**
             * orderID is an int here, while CreateOrderBean returns orderIDs as one String.
             */
            private int orderID;
            private String merchantName;
            private double deliveryMoney;
            private double priceMoney;
            private List<ConfirmOrderProductItemVoListBean> confirmOrderProductItemVoList;

            public int getOrderID() {
                return orderID;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public double getDeliveryMoney() {
                return deliveryMoney;
            }

            public double getPriceMoney() {
                return priceMoney;
            }

            public List<ConfirmOrderProductItemVoListBean> getConfirmOrderProductItemVoList() {
                return confirmOrderProductItemVoList;
            }

            public static class ConfirmOrderProductItemVoListBean {

                private int productID;
                private String productName;
                private String productImgURL;
                /**
                 * productAttr is one display string rather than separate attribute fields.
                 */
                private String productAttr;
                private double productPrice;
                /**
                 * amount is an int count for this product line.
                 */
                private int amount;

                public int getProductID() {
                    return productID;
                }

                public String getProductName() {
                    return productName;
                }

                public String getProductImgURL() {
                    return productImgURL;
                }

                public String getProductAttr() {
                    return productAttr;
                }

                public double getProductPrice() {
                    return productPrice;
                }

                public int getAmount() {
                    return amount;
                }
            }
        }
    }
}
