/*
 * Inflates the apply-business screen and binds its single apply_business text view through
 * ButterKnife, so taps on that view reach onClick, which first passes the view to the base class
 * handler.
 */
package com.lanlenex.cnamecard.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.activities.BaseActivity;

/**
 * 申请名片经营
 */
@Deprecated
public class ApplyBusinessActivity extends BaseActivity {
    @BindView(R.id.apply_business)
    TextView applyBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_business);
        // Binding must come after setContentView, because ButterKnife looks the annotated views up
        // in the layout that call inflated.
        ButterKnife.bind(this);
    }

    @Override
    @OnClick(R.id.apply_business)
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.apply_business:
                break;
        }
    }
}
