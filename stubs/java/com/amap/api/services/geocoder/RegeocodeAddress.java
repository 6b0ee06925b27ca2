/*
 * Stand-in for AMap's search SDK (com.amap.api.services): the address of a point, taken from the
 * held place nearest to it (none: no address parts).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Places;

public class RegeocodeAddress {
    private final Places.Place place;

    RegeocodeAddress(Places.Place place) {
        this.place = place;
    }

    public String getFormatAddress() {
        return place == null ? null : place.city + place.district + place.township + place.street;
    }

    public String getTownship() {
        return place == null ? null : place.township;
    }
}
