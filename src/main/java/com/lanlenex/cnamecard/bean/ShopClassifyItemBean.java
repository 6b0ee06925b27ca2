package com.lanlenex.cnamecard.bean;

/**
 * One product name of a store in ShopClassifyBean.
 */
public class ShopClassifyItemBean {
}
