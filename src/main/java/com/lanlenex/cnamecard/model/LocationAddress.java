/*
 * Holds a place's name with its latitude and longitude as strings. Nothing here parses or checks
 * them, so callers must convert them before any arithmetic and handle null or malformed values.
 */
package com.lanlenex.cnamecard.model;

/**
 * A picked place: its address and coordinates.
 */
public class LocationAddress {
    private String addressName;
    private String lati;
    private String longi;

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getLati() {
        return lati;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }
}
