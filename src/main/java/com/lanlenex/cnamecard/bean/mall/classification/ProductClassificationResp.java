/*
 * Pairs the list of top categories with the product rows of one category in a single response.
 * Category rows give an autoID and a name, and product rows give an autoID, a small picture and a
 * name; everything is read-only.
 */
package com.lanlenex.cnamecard.bean.mall.classification;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * Answer of the mall classification page: the top categories and the products of the chosen one.
 */
public class ProductClassificationResp extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TopCategoryListBean> topCategoryList;
        private List<TopCategoryProductListBean> topCategoryProductList;

        public List<TopCategoryListBean> getTopCategoryList() {
            return topCategoryList;
        }

        public List<TopCategoryProductListBean> getTopCategoryProductList() {
            return topCategoryProductList;
        }

        /**
         * This is a different type from MallMainBean's TopCategoryListBean of the same name: this
         * one carries only an id and a name and has no setters.
         */
        public static class TopCategoryListBean {
            private int autoID;
            private String categoryName;

            public int getAutoID() {
                return autoID;
            }

            public String getCategoryName() {
                return categoryName;
            }
        }

        /**
         * Product rows here have no price or sales fields, unlike ShopClassifyBean's product row.
         */
        public static class TopCategoryProductListBean {
            private int autoID;
            private String pictureSmall;
            private String productName;

            public int getAutoID() {
                return autoID;
            }

            public String getPictureSmall() {
                return pictureSmall;
            }

            public String getProductName() {
                return productName;
            }
        }
    }
}
