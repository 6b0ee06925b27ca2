/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps): a camera move, a new centre and/or zoom
 * (null keeps the current one).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
