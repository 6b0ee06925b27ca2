/*
 * Lists location-search tips, one row per map, showing its "name" and "address" values. The caller
 * reads the whole map of a tapped row, with its other keys, through getAddressMap.
 */
package com.lanlenex.cnamecard.chat.map;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Input tips of the location search: each row a map with name, address, lat, long and code.
 */
public class IMSearchAddressAdatper extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<Map<String, String>> mList = new ArrayList<>();

    public IMSearchAddressAdatper(Activity context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * null clears the list.
     */
    public void setData(List<Map<String, String>> list) {
        // A non-null list is kept by reference and not copied, so getCount and getView see any
        // later change the caller makes to it.
        mList = list == null ? new ArrayList<Map<String, String>>() : list;
        notifyDataSetChanged();
    }

    public Map<String, String> getAddressMap(int position) {
        // Returns the same element as getItem, typed as a map; position must be below getCount.
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_search_address_im, parent, false);
        }
        // A map without "name" or "address" gives null, which TextView shows as empty text. Rows
        // are reused, so both fields are set every time.
        Map<String, String> map = mList.get(position);
        ((TextView) convertView.findViewById(R.id.search_address_name_tv)).setText(map.get("name"));
        ((TextView) convertView.findViewById(R.id.search_address_detail_tv)).setText(map.get("address"));
        return convertView;
    }
}
