/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose servers can't be had here: POI
 * search. It finds the held places (Places) that hold the keyword and lie within the bound (if
 * one is set), nearest first, and answers one page of them (pages count from 1) on the main
 * thread with code 1000 (success). The held places carry no categories, so the category and city
 * of the query narrow nothing.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public static class Query {
        final String keyword;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            keyword = query;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        public void setPageNum(int num) {
            pageNum = num;
        }
    }

    public static class SearchBound {
        final LatLonPoint centre;
        final int radius;

        public SearchBound(LatLonPoint centre, int radiusInMeters) {
            this.centre = centre;
            this.radius = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<Places.Place> found = bound == null ? Places.find(query.keyword, null, 0) : Places.find(query.keyword, bound.centre, bound.radius);
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = (Math.max(query.pageNum, 1) - 1) * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) {
            page.add(new PoiItem(found.get(i)));
        }
        final PoiResult result = new PoiResult(page);
        final OnPoiSearchListener answer = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) answer.onPoiSearched(result, 1000);
            }
        });
    }
}
