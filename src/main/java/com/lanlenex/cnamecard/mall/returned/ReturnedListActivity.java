/*
 * Shows a vertical list of three placeholder strings, drawn with the item_order_center layout and
 * the ShopMessageItem type. onCreate inflates the layout, binds views, sets the title and then
 * calls initData to fill the RecyclerView. Item clicks are ignored.
 */
package com.lanlenex.cnamecard.mall.returned;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.holder.ShopMessageItem;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.baseUI.adapter.BaseListAdapter;

import java.util.ArrayList;

public class ReturnedListActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    BaseListAdapter baseListAdapter;

    private ArrayList<String> testarry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returned);
        // Must run after setContentView and before initData so that recyclerView is already
        // assigned.
        ButterKnife.bind(this);
        setupTitleBase();

        initData();
    }

    private void initData() {
        testarry = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            testarry.add("测试" + i);
        }

        // The field is declared with a raw type, but the instance is created with ShopMessageItem
        // as its type argument.
        baseListAdapter = new BaseListAdapter<ShopMessageItem>(testarry
                , new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        }, R.layout.item_order_center, ShopMessageItem.class);
        recyclerView.setAdapter(baseListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
