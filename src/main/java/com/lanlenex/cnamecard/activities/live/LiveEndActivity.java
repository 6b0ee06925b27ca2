/*
 * Shows the live_end_activity layout under a transparent status bar; its duration and viewer
 * TextViews and its two Buttons are assigned by LiveEndActivity_ViewBinding. Clicks on both
 * buttons reach the single onViewClicked handler, which tells them apart by view id.
 */
package com.lanlenex.cnamecard.activities.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.StatusBarUtil;

public class LiveEndActivity extends BaseActivity{
    @BindView(R.id.live_duration_tv)
    TextView liveDurationTv;
    @BindView(R.id.live_viewers)
    TextView liveViewers;
    @BindView(R.id.live_save_btn)
    Button liveSaveBtn;
    @BindView(R.id.live_no_save_btn)
    Button liveNoSaveBtn;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.live_end_activity);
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

    @OnClick({R.id.live_save_btn, R.id.live_no_save_btn})
    public void onViewClicked(View view){
        // The binding routes only the save and no-save button ids here, and each has its own case;
        // any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.live_save_btn:
                // 存储直播
                break;
            case R.id.live_no_save_btn:
                // 不存储直播
                break;
        }
    }
}
