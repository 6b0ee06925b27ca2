/*
 * Holds the response's data list of products awaiting a review. Each DataBean carries read-only
 * ids for the order, order line, product and merchant, the product picture, and settable review
 * fields. Nothing in this class sets the ids, so they keep what the parsed response gave, or 0
 * when it gave none. The setters store the user's input on the same object that holds those ids.
 */
package com.lanlenex.cnamecard.mall.ordermanagement.bean;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * 待评价商品 (getNeedCommentList): one entry a product of an order; the review screen fills in the
 * stars, text, photos and the anonymous flag before sending each one.
 */
public class EvaluationGoodsInfoBean extends BaseResponse {

    /**
     * Stays null when the response carries no data, so iterate only after a null check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int orderID;
        private int orderProductID;
        private int productID;
        private int merchantPassportID;
        private String productPic;
        private String content;
        /**
         * The three star values are 0 until set, so an untouched rating reads as 0.
         */
        private int star;
        private int deliveryStar;
        private int serviceStar;
        private boolean anonymous;
        /**
         * Null until setImgList is called or the response carries a list.
         */
        private List<String> imgList;

        public int getOrderID() {
            return orderID;
        }

        public int getOrderProductID() {
            return orderProductID;
        }

        public int getProductID() {
            return productID;
        }

        public int getMerchantPassportID() {
            return merchantPassportID;
        }

        public String getProductPic() {
            return productPic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public int getDeliveryStar() {
            return deliveryStar;
        }

        public void setDeliveryStar(int deliveryStar) {
            this.deliveryStar = deliveryStar;
        }

        public int getServiceStar() {
            return serviceStar;
        }

        public void setServiceStar(int serviceStar) {
            this.serviceStar = serviceStar;
        }

        public boolean isAnonymous() {
            return anonymous;
        }

        public void setAnonymous(boolean anonymous) {
            this.anonymous = anonymous;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }
    }
}
