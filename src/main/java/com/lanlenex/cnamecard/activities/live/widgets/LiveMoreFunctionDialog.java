/*
 * Bottom dialog that lists the live-stream tools as a four-column icon grid. onCreate drops the
 * title, inflates live_more_function_bottom and styles the window as a dimmed, full-width bottom
 * panel. initData then builds nine FunctionListModel entries, each pairing a mipmap icon with a
 * localized name, and hands them to a LiveFunctionListAdapter. Taps reach onItemClickListener with
 * the tapped position, which follows the order in which the entries were added.
 */
package com.lanlenex.cnamecard.activities.live.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.live.adapter.LiveFunctionListAdapter;
import com.lanlenex.cnamecard.activities.live.model.FunctionListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播的一些功能
 */

public class LiveMoreFunctionDialog extends Dialog {

    private Context mContext;
    private RecyclerView function_lv;
    private LiveFunctionListAdapter liveFunctionListAdapter;

    public LiveMoreFunctionDialog(Context ctx) {
        super(ctx);
        this.mContext = ctx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // This must come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_more_function_bottom);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Only the dim-behind flag is set; half dimming darkens the screen under the panel.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount=0.5f;
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.MyDialogAnimationBottom);
        w.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));//设置透明度
        w.setAttributes(lp);
        // Full width and content height keep the panel stretched across the bottom edge at the
        // height of its content.
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // Looked up after setContentView so the grid view exists.
        function_lv = findViewById(R.id.function_lv);

        initData();
    }

    private void initData() {
        // Names are read from string resources through the dialog's context, so they follow the
        // device locale.
        List<FunctionListModel> mData = new ArrayList<>();
        FunctionListModel videoConnectionModel = new FunctionListModel();//视频连线
        FunctionListModel voiceConnectionModel = new FunctionListModel();//语音连线
        FunctionListModel beautyModel = new FunctionListModel();//美颜
        FunctionListModel switchCameraModel = new FunctionListModel();//切换摄像头
        FunctionListModel redPacketModel = new FunctionListModel();//发红包
        FunctionListModel bannedModel = new FunctionListModel();//禁言
        FunctionListModel settingModel = new FunctionListModel();//设置
        FunctionListModel blacklistModel = new FunctionListModel();//黑名单
        FunctionListModel pptDemoModel = new FunctionListModel();//ppt演示

        videoConnectionModel.setIconRes(R.mipmap.live_video_connection_icon);
        videoConnectionModel.setName(mContext.getString(R.string.live_video_connection));

        voiceConnectionModel.setIconRes(R.mipmap.live_voice_connection_icon);
        voiceConnectionModel.setName(mContext.getString(R.string.live_voice_connection));

        beautyModel.setIconRes(R.mipmap.live_beauty_filter_icon);
        beautyModel.setName(mContext.getString(R.string.live_beauty_filter));

        switchCameraModel.setIconRes(R.mipmap.live_switch_camera_icon);
        switchCameraModel.setName(mContext.getString(R.string.live_switch_camera));

        redPacketModel.setIconRes(R.mipmap.live_send_redpacket_icon);
        redPacketModel.setName(mContext.getString(R.string.live_send_redpacket));

        bannedModel.setIconRes(R.mipmap.live_banned_icon);
        bannedModel.setName(mContext.getString(R.string.live_banned));

        settingModel.setIconRes(R.mipmap.live_setting_icon);
        settingModel.setName(mContext.getString(R.string.live_setting));

        blacklistModel.setIconRes(R.mipmap.live_blacklist_icon);
        blacklistModel.setName(mContext.getString(R.string.live_blacklist));

        pptDemoModel.setIconRes(R.mipmap.live_ppt_demo_icon);
        pptDemoModel.setName(mContext.getString(R.string.live_ppt_demo));

        // The add order defines both grid order and click positions: 0 video connection, 1 voice
        // connection, 2 beauty, 3 switch camera, 4 red packet, 5 banned, 6 setting, 7 blacklist, 8
        // ppt demo.
        mData.add(videoConnectionModel);
        mData.add(voiceConnectionModel);
        mData.add(beautyModel);
        mData.add(switchCameraModel);
        mData.add(redPacketModel);
        mData.add(bannedModel);
        mData.add(settingModel);
        mData.add(blacklistModel);
        mData.add(pptDemoModel);

        // With 4 columns, the 9 entries fill two full rows of four and a third row that holds only
        // the last entry.
        function_lv.setLayoutManager(new GridLayoutManager(mContext,4));
        liveFunctionListAdapter = new LiveFunctionListAdapter(mContext);
        // The listener field is initialized during construction, before onCreate runs, so it is
        // non-null when attached here.
        liveFunctionListAdapter.setOnItemClickListener(onItemClickListener);
        liveFunctionListAdapter.setNewData(mData);
        function_lv.setAdapter(liveFunctionListAdapter);
    }

    /**
     * Dispatches by grid position, following the add order in initData; adding, removing or
     * reordering entries there changes which case a tap reaches.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            switch (position) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    break;
                case 6:
                    break;
                case 7:
                    break;
                case 8:
                    break;
            }
        }
    };

}
