/*
 * Holds one page of a shop's products at data.merchantProduct.list, one nesting level deeper than
 * ShopCommodityBean's list.
 */
package com.lanlenex.cnamecard.bean.shop;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * Answer of a shop's home page: one page of the shop's products.
 */
public class ShopMainBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MerchantProductBean merchantProduct;

        public MerchantProductBean getMerchantProduct() {
            return merchantProduct;
        }

        public static class MerchantProductBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Adds nothing to ShopClassifyBean's product row, so it exposes exactly that row's id,
             * picture, name, price and sales volume.
             */
            public static class ListBean extends ShopClassifyBean.DataBean.ProductListBean {
            }
        }
    }
}
