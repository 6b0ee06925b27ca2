/*
 * Holds the data part of a paged product search reply: a cart count plus one page of product
 * entries with paging totals, nested as DataBean, QueryResultMiniVoBean and ListBean under the
 * BaseResponse subclass. Every class only stores values through plain getters and setters, with no
 * checks or derived fields, so whatever fills the object decides all values. The three nested
 * classes are non-static inner classes, so building one by hand needs an enclosing instance, as in
 * response.new DataBean() and then dataBean.new QueryResultMiniVoBean().
 */
package com.lanlenex.cnamecard.bean.mall;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * 搜索详情
 */
public class MallSearchDetailResponse extends BaseResponse {

    /**
     * Null until setData is called, and getData returns it unchanged, so callers must check for
     * null before reading the cart count or the results.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance keeps a hidden reference to the
     * MallSearchDetailResponse that created it; cartAmount is a plain int and reads 0 when never
     * set.
     */
    public class DataBean {
        private int cartAmount;

        private QueryResultMiniVoBean queryResultMiniVo;

        public int getCartAmount() {
            return cartAmount;
        }

        public void setCartAmount(int cartAmount) {
            this.cartAmount = cartAmount;
        }

        public QueryResultMiniVoBean getQueryResultMiniVo() {
            return queryResultMiniVo;
        }

        public void setQueryResultMiniVo(QueryResultMiniVoBean queryResultMiniVo) {
            this.queryResultMiniVo = queryResultMiniVo;
        }

        /**
         * Paging block: pageNum, pagesTotal, rowsPerPage and rowsTotal are stored as given and
         * never checked against each other or against the size of list, so for example rowsTotal
         * 45 with rowsPerPage 20 need not come with pagesTotal 3.
         */
        public class QueryResultMiniVoBean {
            private int merchantPassportID;
            private int pageNum;
            private int pagesTotal;
            private int passportID;
            private int rowsPerPage;
            private int rowsTotal;

            /**
             * Items of the current page; stays null until setList, and the getter hands back the
             * same list object, so changes made through it show up here.
             */
            private List<ListBean> list;

            public int getMerchantPassportID() {
                return merchantPassportID;
            }

            public void setMerchantPassportID(int merchantPassportID) {
                this.merchantPassportID = merchantPassportID;
            }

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

            public int getPassportID() {
                return passportID;
            }

            public void setPassportID(int passportID) {
                this.passportID = passportID;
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
             * One search hit; both prices are kept as separate doubles and commentTotal and
             * goodComment as separate counts, and nothing here computes a ratio or a discount from
             * them.
             */
            public class ListBean {
                private int commentTotal;
                private int goodComment;
                private int level;
                /**
                 * Stored as a double, so a value such as 19.9 may not be exact in binary; rounding
                 * for display is left to the caller.
                 */
                private double marketPrice;
                private int merchantID;
                private int pV;
                private String pictureSmall;
                private double price;
                private String productName;
                private int salesVolume;
                private String summary;
                private int autoID;


                public int getAutoID() {
                    return autoID;
                }

                public void setAutoID(int autoID) {
                    this.autoID = autoID;
                }

                public int getCommentTotal() {
                    return commentTotal;
                }

                public void setCommentTotal(int commentTotal) {
                    this.commentTotal = commentTotal;
                }

                public int getGoodComment() {
                    return goodComment;
                }

                public void setGoodComment(int goodComment) {
                    this.goodComment = goodComment;
                }

                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public double getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(double marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public int getMerchantID() {
                    return merchantID;
                }

                public void setMerchantID(int merchantID) {
                    this.merchantID = merchantID;
                }

                public int getPV() {
                    return pV;
                }

                public void setPV(int pV) {
                    this.pV = pV;
                }

                public String getPictureSmall() {
                    return pictureSmall;
                }

                public void setPictureSmall(String pictureSmall) {
                    this.pictureSmall = pictureSmall;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public int getSalesVolume() {
                    return salesVolume;
                }

                public void setSalesVolume(int salesVolume) {
                    this.salesVolume = salesVolume;
                }

                public String getSummary() {
                    return summary;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }
            }
        }
    }
}
