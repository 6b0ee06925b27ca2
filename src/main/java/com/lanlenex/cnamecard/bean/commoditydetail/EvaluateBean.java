/*
 * Carries a response of reviews. The outer class adds one data field to BaseResponseBean; DataBean
 * holds brand, count, score and focus values plus paging fields; QueryResultVoBean holds a page of
 * comment rows; and ListBean is one comment. All four are plain holders with getter and setter
 * pairs and no validation, so unset numbers read as zero and unset references as null. Each level
 * overrides toString and the calls chain downward: EvaluateBean prints data, DataBean prints
 * queryResultVo, QueryResultVoBean prints list, and the list prints each ListBean, so one call on
 * the outer object renders the whole tree.
 */
package com.lanlenex.cnamecard.bean.commoditydetail;

import com.lanlenex.cnamecard.bean.BaseResponseBean;

import java.util.List;

/**
 * 商品评价 宝贝 店铺
 */
public class EvaluateBean extends BaseResponseBean{

    /**
     * Null until setData is called; toString then prints data=null rather than failing, because
     * string concatenation renders a null reference as null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Concatenation calls DataBean.toString on data, which in turn renders the nested page and
        // its rows, so the output grows with the number of comments in the list.
        return "EvaluateBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Mixes several groups of values at one level: brand and focus details, review counts and
     * three double scores, alongside pageNum and pageSize and the nested page in queryResultVo.
     */
    public static class DataBean {

        /**
         * autoID, brandID, passportID and pid are ints, so an absent value reads as 0 and cannot
         * be told apart from a real 0.
         */
        private int autoID;
        private int brandFocusTotal;
        private int brandID;
        /**
         * brandImg is held as a String as received; nothing here checks that it is a usable
         * address.
         */
        private String brandImg;
        private String brandName;
        /**
         * The four counts are stored as given; nothing relates them to each other or to the rows
         * in queryResultVo.
         */
        private int countAverage;
        private int countBadreview;
        private int countComment;
        private int countPraise;
        /**
         * Plain booleans, so an unset value reads as false. Their getters are named isIsFocusBrand
         * and isIsFocusProduct, which JavaBeans introspection maps back to properties named
         * isFocusBrand and isFocusProduct.
         */
        private boolean isFocusBrand;
        private boolean isFocusProduct;
        private double logisticsScore;
        /**
         * These two paging fields sit beside the ones in QueryResultVoBean, and nothing in the
         * class keeps pageNum here equal to queryResultVo's pageNum.
         */
        private int pageNum;
        private int pageSize;
        private int passportID;
        private int pid;
        private double productScore;
        private QueryResultVoBean queryResultVo;
        private double serviceScore;

        public int getAutoID() {
            return autoID;
        }

        public void setAutoID(int autoID) {
            this.autoID = autoID;
        }

        public int getBrandFocusTotal() {
            return brandFocusTotal;
        }

        public void setBrandFocusTotal(int brandFocusTotal) {
            this.brandFocusTotal = brandFocusTotal;
        }

        public int getBrandID() {
            return brandID;
        }

        public void setBrandID(int brandID) {
            this.brandID = brandID;
        }

        public String getBrandImg() {
            return brandImg;
        }

        public void setBrandImg(String brandImg) {
            this.brandImg = brandImg;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public int getCountAverage() {
            return countAverage;
        }

        public void setCountAverage(int countAverage) {
            this.countAverage = countAverage;
        }

        public int getCountBadreview() {
            return countBadreview;
        }

        public void setCountBadreview(int countBadreview) {
            this.countBadreview = countBadreview;
        }

        public int getCountComment() {
            return countComment;
        }

        public void setCountComment(int countComment) {
            this.countComment = countComment;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public void setCountPraise(int countPraise) {
            this.countPraise = countPraise;
        }

        public boolean isIsFocusBrand() {
            return isFocusBrand;
        }

        public void setIsFocusBrand(boolean isFocusBrand) {
            this.isFocusBrand = isFocusBrand;
        }

        public boolean isIsFocusProduct() {
            return isFocusProduct;
        }

        public void setIsFocusProduct(boolean isFocusProduct) {
            this.isFocusProduct = isFocusProduct;
        }

        public double getLogisticsScore() {
            return logisticsScore;
        }

        /**
         * Overloaded with the double setter below. Java picks this int version for an int argument
         * and widens the value, so setLogisticsScore(4) stores 4.0, while setLogisticsScore(4.5)
         * goes to the double version and keeps the fraction. Both write the same double field read
         * by getLogisticsScore.
         */
        public void setLogisticsScore(int logisticsScore) {
            this.logisticsScore = logisticsScore;
        }

        public void setLogisticsScore(double logisticsScore) {
            this.logisticsScore = logisticsScore;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPassportID() {
            return passportID;
        }

        public void setPassportID(int passportID) {
            this.passportID = passportID;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public double getProductScore() {
            return productScore;
        }

        /**
         * Same pairing as the logistics score: setProductScore(3) takes this overload and stores
         * 3.0, and a double argument such as 3.5 takes the one below.
         */
        public void setProductScore(int productScore) {
            this.productScore = productScore;
        }

        public void setProductScore(double productScore) {
            this.productScore = productScore;
        }

        public QueryResultVoBean getQueryResultVo() {
            return queryResultVo;
        }

        public void setQueryResultVo(QueryResultVoBean queryResultVo) {
            this.queryResultVo = queryResultVo;
        }

        public double getServiceScore() {
            return serviceScore;
        }

        /**
         * Same int and double overload pair as the other scores; an int argument such as 5 is
         * stored as 5.0.
         */
        public void setServiceScore(int serviceScore) {
            this.serviceScore = serviceScore;
        }

        public void setServiceScore(double serviceScore) {
            this.serviceScore = serviceScore;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and the nested page is printed through
            // its own toString, so a null brandName appears as brandName='null' and a null
            // queryResultVo as queryResultVo=null.
            return "DataBean{" +
                    "autoID=" + autoID +
                    ", brandFocusTotal=" + brandFocusTotal +
                    ", brandID=" + brandID +
                    ", brandImg='" + brandImg + '\'' +
                    ", brandName='" + brandName + '\'' +
                    ", countAverage=" + countAverage +
                    ", countBadreview=" + countBadreview +
                    ", countComment=" + countComment +
                    ", countPraise=" + countPraise +
                    ", isFocusBrand=" + isFocusBrand +
                    ", isFocusProduct=" + isFocusProduct +
                    ", logisticsScore=" + logisticsScore +
                    ", pageNum=" + pageNum +
                    ", pageSize=" + pageSize +
                    ", passportID=" + passportID +
                    ", pid=" + pid +
                    ", productScore=" + productScore +
                    ", queryResultVo=" + queryResultVo +
                    ", serviceScore=" + serviceScore +
                    '}';
        }

        /**
         * One page of comment rows. pageNum, pagesTotal, rowsPerPage and rowsTotal are stored as
         * given with no check between them, so for example rowsTotal 45 with rowsPerPage 20 does
         * not force pagesTotal to 3.
         */
        public static class QueryResultVoBean {

            private int pageNum;
            private int pagesTotal;
            private int rowsPerPage;
            private int rowsTotal;
            /**
             * May be null, and toString then prints list=null; when present, a standard List
             * prints each row's toString inside square brackets, separated by commas.
             */
            private List<ListBean> list;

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

            @Override
            public String toString() {
                return "QueryResultVoBean{" +
                        "pageNum=" + pageNum +
                        ", pagesTotal=" + pagesTotal +
                        ", rowsPerPage=" + rowsPerPage +
                        ", rowsTotal=" + rowsTotal +
                        ", list=" + list +
                        '}';
            }

            /**
             * One comment row, with up to three image slots in commentImg1 to commentImg3 and a
             * star value stored as an int with no range check.
             */
            public static class ListBean {

                /**
                 * addTime is kept as a String; the class neither parses nor checks its format.
                 */
                private String addTime;
                private int brandID;
                private String commentContent;
                private String commentImg1;
                private String commentImg2;
                private String commentImg3;
                private int commentType;
                private String headImgUrl;
                /**
                 * These two flags are ints rather than booleans, and the class attaches no meaning
                 * to particular values; any int is stored as given.
                 */
                private int isAnonymity;
                private int isHasReply;
                private int merchantPassportID;
                /**
                 * The identifier fields are ints and are not checked against each other or against
                 * DataBean's pid or brandID.
                 */
                private int orderID;
                private int orderProductID;
                private String passportName;
                private int productID;
                private int star;

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public int getBrandID() {
                    return brandID;
                }

                public void setBrandID(int brandID) {
                    this.brandID = brandID;
                }

                public String getHeadImgUrl() {
                    return headImgUrl;
                }

                public void setHeadImgUrl(String headImgUrl) {
                    this.headImgUrl = headImgUrl;
                }

                public String getCommentContent() {
                    return commentContent;
                }

                public void setCommentContent(String commentContent) {
                    this.commentContent = commentContent;
                }

                public String getCommentImg1() {
                    return commentImg1;
                }

                public void setCommentImg1(String commentImg1) {
                    this.commentImg1 = commentImg1;
                }

                public String getCommentImg2() {
                    return commentImg2;
                }

                public void setCommentImg2(String commentImg2) {
                    this.commentImg2 = commentImg2;
                }

                public String getCommentImg3() {
                    return commentImg3;
                }

                public void setCommentImg3(String commentImg3) {
                    this.commentImg3 = commentImg3;
                }

                public int getCommentType() {
                    return commentType;
                }

                public void setCommentType(int commentType) {
                    this.commentType = commentType;
                }

                public int getIsAnonymity() {
                    return isAnonymity;
                }

                public void setIsAnonymity(int isAnonymity) {
                    this.isAnonymity = isAnonymity;
                }

                public int getIsHasReply() {
                    return isHasReply;
                }

                public void setIsHasReply(int isHasReply) {
                    this.isHasReply = isHasReply;
                }

                public int getMerchantPassportID() {
                    return merchantPassportID;
                }

                public void setMerchantPassportID(int merchantPassportID) {
                    this.merchantPassportID = merchantPassportID;
                }

                public int getOrderID() {
                    return orderID;
                }

                public void setOrderID(int orderID) {
                    this.orderID = orderID;
                }

                public int getOrderProductID() {
                    return orderProductID;
                }

                public void setOrderProductID(int orderProductID) {
                    this.orderProductID = orderProductID;
                }

                public String getPassportName() {
                    return passportName;
                }

                public void setPassportName(String passportName) {
                    this.passportName = passportName;
                }

                public int getProductID() {
                    return productID;
                }

                public void setProductID(int productID) {
                    this.productID = productID;
                }

                public int getStar() {
                    return star;
                }

                public void setStar(int star) {
                    this.star = star;
                }

                @Override
                public String toString() {
                    // Renders the row on one line with string fields in single quotes, so a null
                    // commentContent shows as commentContent='null'; this is the text each row
                    // contributes when the enclosing list is printed.
                    return "ListBean{" +
                            "addTime='" + addTime + '\'' +
                            ", brandID=" + brandID +
                            ", commentContent='" + commentContent + '\'' +
                            ", commentImg1='" + commentImg1 + '\'' +
                            ", commentType=" + commentType +
                            ", isAnonymity=" + isAnonymity +
                            ", isHasReply=" + isHasReply +
                            ", merchantPassportID=" + merchantPassportID +
                            ", orderID=" + orderID +
                            ", orderProductID=" + orderProductID +
                            ", passportName='" + passportName + '\'' +
                            ", productID=" + productID +
                            ", star=" + star +
                            '}';
                }
            }
        }
    }

}
