/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose servers can't be had here: input
 * tips. The held places (Places) that hold the typed text, those of the query's city first, are
 * answered on the main thread with code 1000 (success).
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        int inCity = 0;
        for (Places.Place place : Places.find(query.keyword, null, 0)) {
            tips.add(place.city.equals(query.city) ? inCity++ : tips.size(), new Tip(place));
        }
        final InputtipsListener answer = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) answer.onGetInputtips(tips, 1000);
            }
        });
    }
}
