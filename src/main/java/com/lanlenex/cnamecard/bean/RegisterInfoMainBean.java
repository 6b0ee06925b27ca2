/*
 * Holds the registration set-up answer: flag and message at the top level, and under data the
 * slider-check switch and the products on offer. ShopProductsBean is Serializable, and its fields
 * are a Long, Strings and a boolean, so the product list can be put into a Bundle or Intent. Its
 * only writable field is select.
 */
package com.lanlenex.cnamecard.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the registration set-up call: the products a new account may pay for and whether
 * the slider check is on.
 */
public class RegisterInfoMainBean {

    private boolean flag;
    private String message;
    private DataBean data;

    public boolean isFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean enableAfs;
        /**
         * shopProducts is declared as ArrayList rather than List, so it can go straight to APIs
         * that need a Serializable ArrayList.
         */
        private ArrayList<ShopProductsBean> shopProducts;

        public boolean isEnableAfs() {
            return enableAfs;
        }

        public ArrayList<ShopProductsBean> getShopProducts() {
            return shopProducts;
        }

        public static class ShopProductsBean implements Serializable {
            private Long autoID;
            private String productName;
            /**
             * price is a String and is shown exactly as sent, so it must be parsed before any
             * arithmetic.
             */
            private String price;
            private boolean select;

            public Long getAutoID() {
                return autoID;
            }

            public String getProductName() {
                return productName;
            }

            public String getPrice() {
                return price;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
