package com.lanlenex.cnamecard.bean.shoppingcart;

import com.mf.bean.BaseResponse;

/**
 * 订单支付 (orderApi pay): aliOrderNo is the order string handed to Alipay.
 */
public class PayOrderRespBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String aliOrderNo;

        public String getAliOrderNo() {
            return aliOrderNo;
        }
    }
}
