/*
 * Suggests places while the user types and returns the tapped one to the caller. Each text change
 * sends an async input-tips query limited to the city passed in, and a sequence number ensures
 * only the newest reply fills the list. A tapped row comes back as the string extras lat, long,
 * name and code, while the right-title button closes the screen with no result.
 */
package com.lanlenex.cnamecard.chat.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements InputtipsListener itself; the per-request listeners created in onTextChanged forward
 * to onGetInputtips.
 */
public class IMLocationSearchActivity extends BaseActivity implements TextWatcher, Inputtips.InputtipsListener {

    private ClearEditText searchTV;
    private ListView listView;
    private IMSearchAddressAdatper searchAddressAdatper;
    private String city;
    // Bumped on every text change; only the reply to the latest request is shown.
    private int requestSeq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setLightMode(this);

        setContentView(R.layout.activity_searchlocation_im);
    }

    @Override
    protected void init() {

        // The caller's city, which may be null.
        city = getIntent().getStringExtra("city");
        listView = findViewById(R.id.inputlist);
        searchTV = findViewById(R.id.et_search_location);

        searchAddressAdatper = new IMSearchAddressAdatper(this);
        listView.setAdapter(searchAddressAdatper);

    }

    @Override
    protected void initListener() {

        searchTV.addTextChangedListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These keys match what IMLocationMapActivity.onActivityResult reads; the
                // coordinates stay strings.
                Intent intent = new Intent();
                intent.putExtra("lat", searchAddressAdatper.getAddressMap(position).get("lat"));
                intent.putExtra("long", searchAddressAdatper.getAddressMap(position).get("long"));
                intent.putExtra("name", searchAddressAdatper.getAddressMap(position).get("name"));
                intent.putExtra("code", searchAddressAdatper.getAddressMap(position).get("code"));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String newText = charSequence.toString().trim();
        // Every change, including clearing the field, advances requestSeq, so any reply still in
        // flight becomes stale.
        final int seq = ++requestSeq;
        if (!TextUtils.isEmpty(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, city);
            Inputtips inputTips = new Inputtips(IMLocationSearchActivity.this, inputquery);
            inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> tipList, int rCode) {
                    // Drops replies to older text: typing "ab" sends seq 1 then 2, and if the
                    // reply for seq 1 arrives last it is ignored.
                    if (seq == requestSeq) {
                        IMLocationSearchActivity.this.onGetInputtips(tipList, rCode);
                    }
                }
            });
            inputTips.requestInputtipsAsyn();
        } else {
            // Empty or blank text clears the list without sending a query.
            searchAddressAdatper.setData(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // 1000 means success; any other code is shown as a toast with the number.
        if (rCode == 1000) {//正确返回
            List<Map<String, String>> listString = new ArrayList<Map<String, String>>();


            for (int i = 0; i < tipList.size(); i++) {
                Tip tip = tipList.get(i);
                //tip is a entity

                LatLonPoint point = tip.getPoint();
                // Tips without a point are skipped, since the map screen needs coordinates.
                if (tip != null && point != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("address", tip.getAddress());
                    // Coordinates are stored as decimal strings, which the map screen parses back
                    // with Double.parseDouble.
                    map.put("lat", point.getLatitude() + "");
                    map.put("long", point.getLongitude() + "");
                    map.put("name", tip.getName());
                    map.put("code", tip.getAdcode());
                    listString.add(map);
                }
            }

            searchAddressAdatper.setData(listString);

        } else {

            toast(rCode + "");
        }
    }

    @Override
    protected void initData() {

    }
}
