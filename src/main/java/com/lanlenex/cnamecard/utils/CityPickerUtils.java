/*
 * Lets the user pick a place inside one country through a chain of list dialogs built from the
 * bundled area tree. A picker is set up through BuilderConfig, whose build() returns a fresh
 * instance. showCityPickerView then finds the country by id and lists its children. Each pick
 * either opens the next level or, at a place with no children, passes the joined ids and names to
 * the listener. getInstance returns a shared picker with no activity, title or listener;
 * getCountryIDToName works on it because it takes the activity as an argument.
 */
package com.lanlenex.cnamecard.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlenex.cnamecard.bean.JsonBean1;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province and city of one country from the bundled area list (StringUtils.getCountryList),
 * one level after another; the listener gets the picked ids and names, each joined by "-" (for
 * example "3-41" and "Guangdong-Shenzhen").
 */
public class CityPickerUtils {

    public interface OnCityItemClickListener {
        void onSelected(String itemId, String itemName);
    }

    private static CityPickerUtils instance;

    private Activity mActivity;
    private int mContentTextSize;
    /**
     * Id of the country whose children form the first level; it is set from an int.
     */
    private long mCountryCode;
    private String mTitleText;
    private OnCityItemClickListener mListener;

    public static CityPickerUtils getInstance() {
        if (instance == null) {
            instance = new CityPickerUtils();
        }
        return instance;
    }

    private static List<JsonBean1> loadAreas(Activity activity) {
        List<JsonBean1> areas = null;
        try {
            areas = new Gson().fromJson(StringUtils.getCountryList(activity), new TypeToken<List<JsonBean1>>() {
            }.getType());
        } catch (RuntimeException ignored) {
            // an unreadable list is treated as empty
        }
        // A null result and a parse error both become an empty list, so callers never receive
        // null.
        return areas == null ? new ArrayList<JsonBean1>() : areas;
    }

    /**
     * Depth-first search in list order, checking each node before its children. With a duplicate
     * id the first node met wins, and a null child list ends that branch.
     */
    private static JsonBean1 find(List<JsonBean1> areas, long id) {
        if (areas == null) {
            return null;
        }
        for (JsonBean1 area : areas) {
            if (area.getAutoID() == id) {
                return area;
            }
            JsonBean1 found = find(area.getChildren(), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The name of the country, province or city with this id; "" when the list has no such place.
     */
    public String getCountryIDToName(Activity activity, long id) {
        JsonBean1 area = find(loadAreas(activity), id);
        return area == null || area.getCategoryName() == null ? "" : area.getCategoryName();
    }

    public void showCityPickerView() {
        JsonBean1 country = find(loadAreas(mActivity), mCountryCode);
        // A missing country, or one with no provinces, shows nothing and never calls the listener.
        if (country == null || country.getChildren() == null || country.getChildren().isEmpty()) {
            return;
        }
        showLevel(country.getChildren(), "", "");
    }

    private void showLevel(final List<JsonBean1> places, final String ids, final String names) {
        List<String> titles = new ArrayList<>();
        for (JsonBean1 place : places) {
            titles.add(place.getCategoryName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, titles) {
            @Override
            public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // 0, the default, keeps the row's own size; setTextSize takes sp.
                if (mContentTextSize > 0) {
                    view.setTextSize(mContentTextSize);
                }
                return view;
            }
        };
        new AlertDialog.Builder(mActivity)
                .setTitle(mTitleText)
                .setAdapter(adapter, (dialog, which) -> {
                    JsonBean1 picked = places.get(which);
                    // Trace: picking id 3 at the first level gives "3". Picking 41 in the next
                    // dialog gives "3" + "-" + 41 = "3-41". Names build the same way.
                    String pickedIds = ids.isEmpty() ? String.valueOf(picked.getAutoID()) : ids + "-" + picked.getAutoID();
                    String pickedNames = names.isEmpty() ? picked.getCategoryName() : names + "-" + picked.getCategoryName();
                    // Only a place with no children ends the chain; if no listener is set, the
                    // result is dropped.
                    if (picked.getChildren() != null && !picked.getChildren().isEmpty()) {
                        showLevel(picked.getChildren(), pickedIds, pickedNames);
                    } else if (mListener != null) {
                        mListener.onSelected(pickedIds, pickedNames);
                    }
                })
                .show();
    }

    public static class BuilderConfig {
        /**
         * Each builder owns its own picker, separate from the getInstance one, so settings stay
         * with that picker.
         */
        private final CityPickerUtils mPicker = new CityPickerUtils();

        public static BuilderConfig newInstance(Activity activity) {
            BuilderConfig config = new BuilderConfig();
            config.mPicker.mActivity = activity;
            return config;
        }

        public BuilderConfig setContentTextSize(int contentTextSize) {
            mPicker.mContentTextSize = contentTextSize;
            return this;
        }

        public BuilderConfig setCountryCode(int countryCode) {
            mPicker.mCountryCode = countryCode;
            return this;
        }

        public BuilderConfig setTitleText(String titleText) {
            mPicker.mTitleText = titleText;
            return this;
        }

        public BuilderConfig setListener(OnCityItemClickListener listener) {
            mPicker.mListener = listener;
            return this;
        }

        public CityPickerUtils build() {
            return mPicker;
        }
    }
}
