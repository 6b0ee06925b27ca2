/*
 * Event message extending BaseMsg that carries one product name string through a plain getter and
 * setter.
 */
package com.lanlenex.cnamecard.mall.event;

import com.lanlenex.cnamecard.activities.msg.BaseMsg;

public class ShopSearchMsg extends BaseMsg {
    private String ProductName;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }
}
