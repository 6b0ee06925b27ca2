/*
 * Models a refund detail response. Its data holds the request's type text, remark and reimburse
 * type, the last operation's time and remark, and three photo fields. Every value is a read-only
 * String, and anything the response omits stays null.
 */
package com.lanlenex.cnamecard.mall.ordermanagement.bean;

import com.mf.bean.BaseResponse;

/**
 * 卖家退款详情: the buyer's refund request (type, reason, refund, photos) and its last handling.
 */
public class SellerDrawbackDetailResp extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String turnBackTypeText;
        private String turnBackRemark;
        private String reimburseType;
        private String operateTime;
        private String operateRemark;
        /**
         * The photos are three separate fields, not a list, so a caller shows each non-null one in
         * turn and never gets a fourth.
         */
        private String refundImg1;
        private String refundImg2;
        private String refundImg3;

        public String getTurnBackTypeText() {
            return turnBackTypeText;
        }

        public String getTurnBackRemark() {
            return turnBackRemark;
        }

        public String getReimburseType() {
            return reimburseType;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public String getOperateRemark() {
            return operateRemark;
        }

        public String getRefundImg1() {
            return refundImg1;
        }

        public String getRefundImg2() {
            return refundImg2;
        }

        public String getRefundImg3() {
            return refundImg3;
        }
    }
}
