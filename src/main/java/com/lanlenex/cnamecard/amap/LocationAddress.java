/*
 * Plain mutable holder for one listed place; every field is private and read or set only through
 * its getter and setter, with no checks.
 */
package com.lanlenex.cnamecard.amap;

/**
 * One place in the map screen's list: a POI name, its address line, city and coordinates.
 */
public class LocationAddress {

    private String addressName;
    private String addressPosition;
    private String city;
    /**
     * lat and lng read 0.0 until set, so an entry never given coordinates cannot be told from one
     * at 0, 0 by these fields alone.
     */
    private double lat;
    private double lng;
    /**
     * The selection flag lives on the item itself and is false until set; nothing here keeps a
     * single item selected, so a list wanting one choice has to clear the others.
     */
    private boolean selected;

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressPosition() {
        return addressPosition;
    }

    public void setAddressPosition(String addressPosition) {
        this.addressPosition = addressPosition;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
