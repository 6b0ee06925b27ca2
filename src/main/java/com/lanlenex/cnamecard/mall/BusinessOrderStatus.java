/*
 * Inflates the business order status layout and binds the RecyclerView with id rv into
 * recyclerView through ButterKnife.
 */
package com.lanlenex.cnamecard.mall;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.activities.BaseActivity;

public class BusinessOrderStatus extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_order_status);
        // Binding runs after setContentView so that the rv view already exists.
        ButterKnife.bind(this);
    }
}
