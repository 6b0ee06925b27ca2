/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps), whose native map engine and tile servers
 * can't be had here: the map view. It draws a plain map face with the markers' icons (bottom
 * centre at their point), moves the camera as a finger drags the map (the end of the move is
 * reported when the finger lifts), turns a tap into a map click at the tapped point, and keeps
 * the camera across a saved instance state.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragged;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE9E5DC);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.camera")) {
            double[] camera = savedInstanceState.getDoubleArray("amap.camera");
            map.target = new LatLng(camera[0], camera[1]);
            map.zoom = (float) camera[2];
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray("amap.camera", new double[]{map.target.latitude, map.target.longitude, map.zoom});
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged |= Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragged) {
                    // The map follows the finger: the new centre is the point that lay as far the other way.
                    map.move(map.fromScreen(getWidth() / 2f + lastX - event.getX(), getHeight() / 2f + lastY - event.getY()), map.zoom);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    map.finishMove();
                } else if (map.clickListener != null) {
                    map.clickListener.onMapClick(map.fromScreen(event.getX(), event.getY()));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : map.markers) {
            Bitmap icon = marker.icon() == null ? null : marker.icon().bitmap(getResources());
            Point pixels = marker.pixels();
            float[] at = pixels != null ? new float[]{pixels.x, pixels.y}
                    : marker.position() != null ? map.toScreen(marker.position()) : null;
            if (icon != null && at != null) canvas.drawBitmap(icon, at[0] - icon.getWidth() / 2f, at[1] - icon.getHeight(), null);
        }
    }
}
