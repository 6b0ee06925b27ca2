package com.lanlenex.cnamecard.bean.shop;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * Answer of a shop's product list (also the product search inside a shop): one page of products.
 */
public class ShopCommodityBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends ShopClassifyBean.DataBean.ProductListBean {
        }
    }
}
