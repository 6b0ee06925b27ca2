/*
 * Bottom panel of the live preparation screen: a LinearLayout that inflates
 * ready_live_bottom_panel into itself and binds its protocol text and its share, beauty,
 * switch-camera and start views with ButterKnife. Every constructor funnels into init, so the
 * panel works whether built in code or from XML. Clicks on all five views go to onViewClicked,
 * which opens WebPrivateActivity for the protocol text and a LiveBeautyDialog for the beauty icon.
 */
package com.lanlenex.cnamecard.activities.live.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.splash.WebPrivateActivity;

/**
 * 直播准备底部布局
 */

public class LiveReadyBottomView extends LinearLayout {

    private Context mContext;
    @BindView(R.id.live_protocol_tv)
    TextView liveProtocolTv;
    @BindView(R.id.live_share_iv)
    ImageView liveShareIv;
    @BindView(R.id.start_live_btn)
    Button startLiveBtn;
    @BindView(R.id.switch_camera_iv)
    ImageView switchCameraIv;
    @BindView(R.id.beauty_iv)
    ImageView beautyIv;

    public LiveReadyBottomView(Context context) {
        super(context);
        init(context);
    }

    public LiveReadyBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveReadyBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflating with this as root attaches the panel's views to this layout, and
        // ButterKnife.bind must find them there, so these two calls must stay in this order.
        LayoutInflater.from(context).inflate(R.layout.ready_live_bottom_panel,this);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.live_protocol_tv, R.id.live_share_iv, R.id.beauty_iv, R.id.switch_camera_iv, R.id.start_live_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_protocol_tv:
                mContext.startActivity(new Intent(mContext,WebPrivateActivity.class));
                break;
            case R.id.live_share_iv:
                break;
            case R.id.beauty_iv:
                // Each tap creates and shows a new LiveBeautyDialog on the panel's context.
                new LiveBeautyDialog(mContext).show();
                break;
            case R.id.switch_camera_iv:
                break;
            case R.id.start_live_btn:
                break;
        }
    }
}
