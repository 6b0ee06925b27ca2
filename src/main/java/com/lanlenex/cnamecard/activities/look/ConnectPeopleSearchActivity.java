/*
 * Search screen for people that inflates its layout in onCreate and declares bindings for a search
 * field, a search button, a result list and a refresh layout. The binding class routes taps on
 * search_tv to onViewClicked; init, initData and initListener add no behavior here.
 */
package com.lanlenex.cnamecard.activities.look;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;

public class ConnectPeopleSearchActivity extends BaseActivity {

    @BindView(R.id.search_people_et)
    EditText searchPeopleEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.people_lv)
    RecyclerView peopleLv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_connect_people_search);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Called through the debouncing listener that the binding class attaches to search_tv.
     */
    @OnClick(R.id.search_tv)
    public void onViewClicked() {
    }
}
