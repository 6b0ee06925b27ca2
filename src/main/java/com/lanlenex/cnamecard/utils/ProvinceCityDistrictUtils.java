package com.lanlenex.cnamecard.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlenex.cnamecard.bean.JsonBean1;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a region in up to three levels (the levels of the bundled area list,
 * StringUtils.getCountryList), one level after another. The listener gets the three names (null for
 * a level the pick did not reach) and the id of the last place picked.
 */
public class ProvinceCityDistrictUtils {

    public interface OnSelectListener {
        void onSelect(String options1, String options2, String options3, int areaID);
    }

    private static final int LEVELS = 3;

    private final Activity mActivity;
    private OnSelectListener mListener;

    private ProvinceCityDistrictUtils(Activity activity) {
        mActivity = activity;
    }

    public static ProvinceCityDistrictUtils init(Activity activity) {
        return new ProvinceCityDistrictUtils(activity);
    }

    public ProvinceCityDistrictUtils addOnOptionsSelectListener(OnSelectListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Hides the soft keyboard, so that it does not cover the picker.
     */
    public ProvinceCityDistrictUtils hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return this;
    }

    /**
     * Shows the first level of the area list; nothing when the list is empty.
     */
    public void cityJsonDataShow() {
        List<JsonBean1> areas = loadAreas();
        if (!areas.isEmpty()) {
            showLevel(areas, new String[LEVELS], 0);
        }
    }

    /**
     * The names of the places leading to this area id, one a level (null where the path is
     * shorter); all null when the list has no such place.
     */
    public String[] getAarea(int areaID) {
        String[] names = new String[LEVELS];
        findPath(loadAreas(), areaID, names, 0);
        return names;
    }

    private static boolean findPath(List<JsonBean1> places, long id, String[] names, int level) {
        if (places == null || level >= LEVELS) {
            return false;
        }
        for (JsonBean1 place : places) {
            names[level] = place.getCategoryName();
            if (place.getAutoID() == id || findPath(place.getChildren(), id, names, level + 1)) {
                return true;
            }
        }
        names[level] = null;
        return false;
    }

    private List<JsonBean1> loadAreas() {
        List<JsonBean1> areas = null;
        try {
            areas = new Gson().fromJson(StringUtils.getCountryList(mActivity), new TypeToken<List<JsonBean1>>() {
            }.getType());
        } catch (RuntimeException ignored) {
            // an unreadable list is treated as empty
        }
        return areas == null ? new ArrayList<JsonBean1>() : areas;
    }

    private void showLevel(final List<JsonBean1> places, final String[] names, final int level) {
        String[] titles = new String[places.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = places.get(i).getCategoryName();
        }
        new AlertDialog.Builder(mActivity)
                .setItems(titles, (dialog, which) -> {
                    JsonBean1 picked = places.get(which);
                    names[level] = picked.getCategoryName();
                    List<JsonBean1> children = picked.getChildren();
                    if (level + 1 < LEVELS && children != null && !children.isEmpty()) {
                        showLevel(children, names, level + 1);
                    } else if (mListener != null) {
                        mListener.onSelect(names[0], names[1], names[2], (int) picked.getAutoID());
                    }
                })
                .show();
    }
}
