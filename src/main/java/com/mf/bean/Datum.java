/*
 * Holds one product entry: an id, a price and a name mapped from JSON keys through Gson's
 * SerializedName, plus a local selected flag.
 */
package com.mf.bean;

import com.google.gson.annotations.SerializedName;

public class Datum {

    /**
     * The boxed Long and Double read null when their JSON key is absent, and toString then prints
     * them as null.
     */
    @SerializedName("autoID")
    private Long mAutoID;
    @SerializedName("price")
    private Double mPrice;
    @SerializedName("productName")
    private String mProductName;
    /**
     * Has no SerializedName, so Gson uses the field name isSelected for it. It starts false on
     * every new instance.
     */
    boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "Datum{" +
                "mAutoID=" + mAutoID +
                ", mPrice=" + mPrice +
                ", mProductName='" + mProductName + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }



    public Long getAutoID() {
        return mAutoID;
    }

    public void setAutoID(Long autoID) {
        mAutoID = autoID;
    }

    public Double getPrice() {
        return mPrice;
    }

    public void setPrice(Double price) {
        mPrice = price;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

}
