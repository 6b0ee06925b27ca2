/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose servers can't be had here: reverse
 * geocoding. A point's address is that of the held place (Places) nearest to it within the query's
 * radius; the answer comes on the main thread with code 1000 (success).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        List<Places.Place> near = Places.find("", query.getPoint(), query.radius);
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(near.isEmpty() ? null : near.get(0)));
        final OnGeocodeSearchListener answer = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) answer.onRegeocodeSearched(result, 1000);
            }
        });
    }
}
