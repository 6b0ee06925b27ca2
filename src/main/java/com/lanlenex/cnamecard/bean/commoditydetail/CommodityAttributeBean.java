package com.lanlenex.cnamecard.bean.commoditydetail;

import com.mf.bean.BaseResponse;

/**
 * Answer of getCommodityAttribute: picture and stock of one combination of attributes.
 */
public class CommodityAttributeBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String goodsIms;
        private int inventory;

        public String getGoodsIms() {
            return goodsIms;
        }

        public int getInventory() {
            return inventory;
        }
    }
}
