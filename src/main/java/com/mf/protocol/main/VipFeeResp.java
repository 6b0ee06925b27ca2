/*
 * VIP product and payment-type lists. DataBean holds both lists, and PayTypeBean pairs a display
 * label with its numeric value.
 */
package com.mf.protocol.main;

import java.util.List;

/**
 * VIP products and the ways to pay for them.
 */
public class VipFeeResp {

    public static class DataBean {
        private List<ShopProduct> productList;
        private List<PayTypeBean> payType;

        public List<ShopProduct> getProductList() {
            return productList;
        }

        public List<PayTypeBean> getPayType() {
            return payType;
        }

        /**
         * text is shown to the user; value is the code that identifies the chosen way to pay.
         */
        public static class PayTypeBean {
            private String text;
            private int value;

            public String getText() {
                return text;
            }

            public int getValue() {
                return value;
            }
        }
    }
}
