/*
 * Wraps an order response on top of BaseResponse: an order id, a payment info string and a nested
 * map object. The order id and payment info are stored as given.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;

public class KuAliVipBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int orderID;
        private String payOrderInfo;
        private WxDataMapBean wxDataMap;

        public int getOrderID() {
            return orderID;
        }

        public void setOrderID(int orderID) {
            this.orderID = orderID;
        }

        public String getPayOrderInfo() {
            return payOrderInfo;
        }

        public void setPayOrderInfo(String payOrderInfo) {
            this.payOrderInfo = payOrderInfo;
        }

        public WxDataMapBean getWxDataMap() {
            return wxDataMap;
        }

        public void setWxDataMap(WxDataMapBean wxDataMap) {
            this.wxDataMap = wxDataMap;
        }

        /**
         * Declares no fields, so an instance carries nothing beyond its own presence or absence.
         */
        public static class WxDataMapBean {
        }
    }
}
