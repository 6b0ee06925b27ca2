/*
 * Carries VIP details that Gson fills from JSON: names, a head image URL, an end time kept as a
 * raw string, and a list of ShopProduct entries. The static getDate helper is independent of any
 * instance and cuts a string down to the text before its first space.
 */
package com.mf.protocol.main;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VipInfoData {

    @SerializedName("commendName")
    private String mCommendName;
    @SerializedName("endTime")
    private String mEndTime;
    @SerializedName("headImgUrl")
    private String mHeadImgUrl;
    @SerializedName("realName")
    private String mRealName;
    /**
     * getShopProducts returns this stored ArrayList itself, so changes a caller makes to it change
     * this object; it is null when the key is absent.
     */
    @SerializedName("shopProducts")
    private ArrayList<ShopProduct> mShopProducts;

    /**
     * Splits on single spaces and returns the first piece: "x y" gives "x"; a string with no space
     * comes back whole; one made only of spaces splits to an empty array, so the input is
     * returned; a leading space yields an empty string; and a null argument throws
     * NullPointerException.
     */
    public static String getDate(String date) {
        String[] strings = date.split(" ");
        return strings != null && strings.length > 0 ? strings[0] : date;
    }

    public String getCommendName() {
        return mCommendName;
    }

    public void setCommendName(String commendName) {
        mCommendName = commendName;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public String getHeadImgUrl() {
        return mHeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        mHeadImgUrl = headImgUrl;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        mRealName = realName;
    }

    public ArrayList<ShopProduct> getShopProducts() {
        return mShopProducts;
    }

    public void setShopProducts(ArrayList<ShopProduct> shopProducts) {
        mShopProducts = shopProducts;
    }

}
