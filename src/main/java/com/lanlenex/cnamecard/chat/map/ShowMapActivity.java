/*
 * Shows one place on an AMap map. The intent gives the name and address for two labels, and
 * "lat"/"lng" for a marker and a camera set at zoom 16. The MapView needs the activity's saved
 * state when it is created and a call at each lifecycle step, so this class forwards resume,
 * pause, save and destroy to it.
 */
package com.lanlenex.cnamecard.chat.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;

/**
 * A location message on the map: a marker at its point, with the place's name and address.
 */
public class ShowMapActivity extends BaseActivity {

    private MapView mapView;
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because init has no parameter but must pass the bundle to
        // mapView.onCreate; the bundle is null on a fresh start.
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_show_map);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.im_location);
        mapView = findViewById(R.id.show_mapview);
        mapView.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.show_map_name_tv)).setText(getIntent().getStringExtra("addressName"));
        ((TextView) findViewById(R.id.show_map_address_tv)).setText(getIntent().getStringExtra("addressDetails"));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // A missing coordinate reads as 0, so without both extras the marker lands at latitude 0,
        // longitude 0.
        LatLng point = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        AMap aMap = mapView.getMap();
        aMap.addMarker(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.poi_marker_pressed)));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map store its own state in the same bundle that comes back to onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
