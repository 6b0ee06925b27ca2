/*
 * Holds the mall home page response as a tree of read-only holders: data splits into banner ads,
 * top categories and a shop list, and each shop carries its own product list. Only the category
 * rows have setters, so every other field is just read here. Any list or nested object left out of
 * the response stays null, so callers should check it before iterating.
 */
package com.lanlenex.cnamecard.bean.mall;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * Answer of getMallMainMessage: the home banners, the top categories and the shops with a few of
 * their products each.
 */
public class MallMainBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AppIndexBannerAdListBean> appIndexBannerAdList;
        private List<TopCategoryListBean> topCategoryList;
        private MerchantBasicApiQueryResultMiniVoBean merchantBasicApiQueryResultMiniVo;

        public List<AppIndexBannerAdListBean> getAppIndexBannerAdList() {
            return appIndexBannerAdList;
        }

        public List<TopCategoryListBean> getTopCategoryList() {
            return topCategoryList;
        }

        public MerchantBasicApiQueryResultMiniVoBean getMerchantBasicApiQueryResultMiniVo() {
            return merchantBasicApiQueryResultMiniVo;
        }

        /**
         * A banner: realAdContent is the picture, adLink where a tap leads.
         */
        public static class AppIndexBannerAdListBean {
            private String adLink;
            private String realAdContent;

            public String getAdLink() {
                return adLink;
            }

            public String getRealAdContent() {
                return realAdContent;
            }
        }

        /**
         * Unlike the other rows in this response, a category has setters, so its id, name and icon
         * can be changed after parsing.
         */
        public static class TopCategoryListBean {
            private int autoID;
            private String categoryName;
            private String categoryIcon;
            private String categoryPic;

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getCategoryIcon() {
                return categoryIcon;
            }

            public void setCategoryIcon(String categoryIcon) {
                this.categoryIcon = categoryIcon;
            }

            public void setCategoryPic(String categoryPic) {
                this.categoryPic = categoryPic;
            }
        }

        /**
         * Wraps the shop rows in one more object, so the path to them runs from data to
         * merchantBasicApiQueryResultMiniVo and then to list.
         */
        public static class MerchantBasicApiQueryResultMiniVoBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * A shop on the mall home page with some of its products.
             */
            public static class ListBean {
                /**
                 * Holds the shop's own fields followed by its products. productList stays null if
                 * the response leaves it out.
                 */
                private int passportID;
                private String nickname;
                private String merchantPictureUrl;
                private List<ProductListBean> productList;

                public int getPassportID() {
                    return passportID;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getMerchantPictureUrl() {
                    return merchantPictureUrl;
                }

                public List<ProductListBean> getProductList() {
                    return productList;
                }

                /**
                 * Has the same field set as ShopClassifyBean's product row (autoID, pictureSmall,
                 * productName, price_, salesVolume) but is declared separately, so a change to one
                 * is not reflected in the other.
                 */
                public static class ProductListBean {
                    private int autoID;
                    private String pictureSmall;
                    private String productName;
                    /**
                     * price_ is kept as a double as received; any rounding for display is left to
                     * callers.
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
    }
}
