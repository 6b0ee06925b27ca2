/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps), whose native map engine and tile servers
 * can't be had here: the map of one MapView. It keeps the camera (centre and zoom, at first the
 * centre of Beijing at zoom 10), the markers and the listeners, and projects between map points
 * and the view's pixels (Web Mercator, 256-pixel tiles). A camera that changes, by moveCamera or by
 * a drag on the view, is reported to the camera listener, its end on the main thread afterwards.
 * No tiles, my-location layer or controls are drawn.
 */
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10;
    private OnCameraChangeListener cameraListener;
    OnMapClickListener clickListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private int myLocationType;

    AMap(MapView view) {
        this.view = view;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(view, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng newTarget = update.target != null ? update.target : target;
        float newZoom = update.zoom != null ? update.zoom : zoom;
        if (newTarget.equals(target) && newZoom == zoom) return;
        move(newTarget, newZoom);
        finishMove();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    void move(LatLng newTarget, float newZoom) {
        target = newTarget;
        zoom = newZoom;
        view.invalidate();
        if (cameraListener != null) cameraListener.onCameraChange(new CameraPosition(target, zoom));
    }

    void finishMove() {
        final CameraPosition position = new CameraPosition(target, zoom);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) cameraListener.onCameraChangeFinish(position);
            }
        });
    }

    /** World pixel of a point at the current zoom: x from the longitude, y from the Mercator latitude. */
    private double[] world(LatLng point) {
        double size = 256 * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(point.latitude));
        return new double[]{(point.longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    /** The view pixel of a map point; the camera target is the view's centre. */
    float[] toScreen(LatLng point) {
        double[] centre = world(target);
        double[] p = world(point);
        return new float[]{(float) (p[0] - centre[0] + view.getWidth() / 2.0), (float) (p[1] - centre[1] + view.getHeight() / 2.0)};
    }

    /** The map point under a view pixel. */
    LatLng fromScreen(float x, float y) {
        double size = 256 * Math.pow(2, zoom);
        double[] centre = world(target);
        double wx = centre[0] + x - view.getWidth() / 2.0;
        double wy = centre[1] + y - view.getHeight() / 2.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * wy / size)));
        return new LatLng(latitude, wx / size * 360 - 180);
    }
}
