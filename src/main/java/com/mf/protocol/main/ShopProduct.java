/*
 * Holds a shop product's ID, price, name, pay symbol and unit as Gson reads them, plus a selection
 * flag for callers to toggle. It can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must list the fields in the same order, since the
 * parcel stores only values.
 */
package com.mf.protocol.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShopProduct implements Parcelable {
    /**
     * Neither annotated nor parcelled, so a copy rebuilt from a parcel starts as false through
     * this initializer.
     */
    boolean isSelected = false;

    @SerializedName("autoID")
    private Long mAutoID;
    @SerializedName("price")
    private Double mPrice;
    @SerializedName("productName")
    private String mProductName;
    @SerializedName("paySymbol")
    private String mPaySymbol;
    @SerializedName("unit")
    private String mUnit;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Long getAutoID() {
        return mAutoID;
    }

    public void setAutoID(Long autoID) {
        this.mAutoID = autoID;
    }

    public Double getPrice() {
        return mPrice;
    }

    public void setPrice(Double price) {
        this.mPrice = price;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        this.mProductName = productName;
    }

    public String getPaySymbol() {
        return mPaySymbol;
    }

    public void setPaySymbol(String paySymbol) {
        this.mPaySymbol = paySymbol;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String unit) {
        this.mUnit = unit;
    }

    public ShopProduct() {
    }

    @Override
    public int describeContents() {
        // Zero since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each boxed value, so a null ID or price round-trips:
        // the reader sees the null tag and readValue returns null instead of unboxing.
        dest.writeValue(this.mAutoID);
        dest.writeValue(this.mPrice);
        dest.writeString(this.mProductName);
        dest.writeString(this.mPaySymbol);
        dest.writeString(this.mUnit);
    }

    /**
     * Reads in write order: ID, price, then the three strings. Reordering either side shifts every
     * later value into the wrong field.
     */
    protected ShopProduct(Parcel in) {
        this.mAutoID = (Long) in.readValue(Long.class.getClassLoader());
        this.mPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.mProductName = in.readString();
        this.mPaySymbol = in.readString();
        this.mUnit = in.readString();
    }

    public static final Creator<ShopProduct> CREATOR = new Creator<ShopProduct>() {
        @Override
        public ShopProduct createFromParcel(Parcel source) {
            return new ShopProduct(source);
        }

        @Override
        public ShopProduct[] newArray(int size) {
            return new ShopProduct[size];
        }
    };
}
