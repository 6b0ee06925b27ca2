/*
 * Returns a shop's category names and its product rows as two separate lists in one response;
 * products are not grouped under categories here.
 */
package com.lanlenex.cnamecard.bean.shop;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * Answer of a shop's classification page: its categories and its products.
 */
public class ShopClassifyBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CategoryListBean> categoryList;
        private List<ProductListBean> productList;

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public static class CategoryListBean {
            private String categoryName;

            public String getCategoryName() {
                return categoryName;
            }
        }

        /**
         * One product cell of a shop: picture, name, price and sales volume.
         */
        public static class ProductListBean {
            /**
             * This row is the base class of the list rows in ShopCommodityBean and ShopMainBean,
             * which add nothing. A field added, renamed or removed here therefore changes the rows
             * of those responses too.
             */
            private int autoID;
            private String pictureSmall;
            private String productName;
            /**
             * price_ and salesVolume have no setters, so rows stay as parsed.
             */
            private double price_;
            private int salesVolume;

            public int getAutoID() {
                return autoID;
            }

            public String getPictureSmall() {
                return pictureSmall;
            }

            public String getProductName() {
                return productName;
            }

            public double getPrice_() {
                return price_;
            }

            public int getSalesVolume() {
                return salesVolume;
            }
        }
    }
}
