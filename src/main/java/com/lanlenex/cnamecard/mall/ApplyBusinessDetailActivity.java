/*
 * Shows the static apply-business detail layout and does nothing beyond what BaseActivity
 * provides.
 */
package com.lanlenex.cnamecard.mall;

import android.os.Bundle;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.activities.BaseActivity;

public class ApplyBusinessDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_business_detail);
    }
}
