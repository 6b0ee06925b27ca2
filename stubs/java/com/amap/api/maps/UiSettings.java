/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps): the map's own controls; the stand-in shows
 * none and only keeps the choice.
 */
package com.amap.api.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
