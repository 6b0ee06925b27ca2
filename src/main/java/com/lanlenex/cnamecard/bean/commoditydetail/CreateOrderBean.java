package com.lanlenex.cnamecard.bean.commoditydetail;

import com.mf.bean.BaseResponse;

/**
 * Answer of getCreateOrder (buy now): the ids of the orders made.
 */
public class CreateOrderBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderIDs;

        public String getOrderIDs() {
            return orderIDs;
        }
    }
}
