/*
 * Shows the logistics information layout and does nothing beyond what BaseActivity provides.
 */
package com.lanlenex.cnamecard.mall;

import android.os.Bundle;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.activities.BaseActivity;

/**
 * 物流信息
 */
public class LogisticsInformateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_informate);
    }
}
