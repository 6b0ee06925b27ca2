/*
 * Pairs a store name string with a list of ShopClassifyItemBean entries, storing and returning
 * both references exactly as given, with no copying or checks.
 */
package com.lanlenex.cnamecard.bean;

import java.util.List;

public class ShopClassifyBean {

    private String StoreName;
    private List<ShopClassifyItemBean> ProductName;

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public List<ShopClassifyItemBean> getProductName() {
        return ProductName;
    }

    public void setProductName(List<ShopClassifyItemBean> ProductName) {
        this.ProductName = ProductName;
    }

}
