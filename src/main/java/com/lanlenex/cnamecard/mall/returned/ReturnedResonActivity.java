/*
 * Shows only the activity_returned_reson layout, with no view binding, title setup or data
 * loading.
 */
package com.lanlenex.cnamecard.mall.returned;

import android.os.Bundle;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.activities.BaseActivity;

//退货原因
public class ReturnedResonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returned_reson);
    }
}
