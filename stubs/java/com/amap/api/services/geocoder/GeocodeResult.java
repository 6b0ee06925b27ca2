/*
 * Stand-in for AMap's search SDK (com.amap.api.services): a forward geocode's result; the
 * stand-in's callers make no forward geocode, so none is made.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
