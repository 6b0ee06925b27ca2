/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps): an icon on the map, pinned either to a map
 * position or to a screen pixel (until it gets a position again).
 */
package com.amap.api.maps.model;

import android.graphics.Point;
import android.view.View;

public final class Marker {
    private final View mapView;
    private LatLng position;
    private Point pixels;
    private final BitmapDescriptor icon;

    public Marker(View mapView, MarkerOptions options) {
        this.mapView = mapView;
        this.position = options.position;
        this.icon = options.icon;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixels = null;
        mapView.invalidate();
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
        mapView.invalidate();
    }

    /** For the MapView's drawing: the map position (null while pinned to pixels or unplaced), the pixels and the icon. */
    public LatLng position() {
        return pixels == null ? position : null;
    }

    public Point pixels() {
        return pixels;
    }

    public BitmapDescriptor icon() {
        return icon;
    }
}
