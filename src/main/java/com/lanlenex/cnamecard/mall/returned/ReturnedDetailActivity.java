/*
 * Shows a vertical list of three placeholder strings, each drawn with the item_returned layout and
 * the ReturnedDetailHolder type. onCreate sets the layout, binds the views, sets up the title and
 * then calls initData, which builds the list and adapter and attaches them to the RecyclerView.
 * Item clicks are received but do nothing.
 */
package com.lanlenex.cnamecard.mall.returned;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.holder.ReturnedDetailHolder;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.baseUI.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReturnedDetailActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    BaseListAdapter<ReturnedDetailHolder> baseListAdapter;
    private List<String> testarry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returned_detail);
        // Binding has to follow setContentView so that R.id.rv can be found, and it has to precede
        // initData, which uses recyclerView.
        ButterKnife.bind(this);
        setupTitleBase();

        initData();
    }

    private void initData() {
        testarry = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            testarry.add("ceshi" + i);
        }

        // The adapter receives the three-string list, an empty click listener, the item layout and
        // the holder class in that order.
        baseListAdapter = new BaseListAdapter<>(testarry
                , new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        }, R.layout.item_returned, ReturnedDetailHolder.class);
        recyclerView.setAdapter(baseListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
