/*
 * Inflates the activity_pay layout on creation and adds nothing beyond the base activity's
 * behaviour.
 */
package com.lanlenex.cnamecard.mall;

import android.os.Bundle;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.activities.BaseActivity;

public class PayActivity extends BaseActivity {

    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
    }

}
