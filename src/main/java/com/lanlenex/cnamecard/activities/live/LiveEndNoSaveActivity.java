/*
 * Shows the live_end_nosave_activity layout under a transparent status bar.
 */
package com.lanlenex.cnamecard.activities.live;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.StatusBarUtil;

public class LiveEndNoSaveActivity extends BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.live_end_nosave_activity);

    }

    @Override
    protected void initData(){

    }

    @Override
    protected void init(){

    }

    @Override
    protected void initListener(){

    }

    /**
     * Takes no View because it serves only live_end_back_btn; the binding calls it without passing
     * the clicked view, and the body performs no action.
     */
    @OnClick(R.id.live_end_back_btn)
    public void onViewClicked(){
    }
}
