/*
 * Bottom dialog showing the hourly ranking list. When created it styles its window as a dimmed,
 * full-width bottom panel. It then fills a RecyclerView with 10000 generated HourListModel rows
 * numbered from 1, capping the list height at four 70 dp rows so that longer lists scroll inside
 * it.
 */
package com.lanlenex.cnamecard.activities.live.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.live.adapter.LiveHourListAdapter;
import com.lanlenex.cnamecard.activities.live.model.HourListModel;
import com.lanlenex.cnamecard.activities.live.model.PullDownModel;
import com.mf.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小时榜
 */

public class LiveHourListDialog extends Dialog {

    private Context mContext;
    private RecyclerView live_hour_list_lv;
    private LiveHourListAdapter liveHourListAdapter;
    public LiveHourListDialog(Context ctx, List<PullDownModel> mData) {
        super(ctx);
        this.mContext = ctx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_hour_list_dialog);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount=0.5f;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.MyDialogAnimationBottom);
        w.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));//设置透明度
        w.setAttributes(lp);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // The lookup must follow setContentView, or findViewById returns null.
        live_hour_list_lv = findViewById(R.id.live_hour_list_lv);

        getTestData();
    }

    private void getTestData() {
        List<HourListModel> mData = new ArrayList<>();
        HourListModel model;
        // Each row i, counting from 0, gets serial number i+1, a name ending in i+1, type 1 and
        // balance i+298; for example, the first row is number 1 with balance 298.
        int rowCount = 10000;
        for (int i = 0; i < rowCount; i++) {
            model = new HourListModel();
            model.setSerialNum((i + 1));
            model.setName("土豪" + (i + 1));
            model.setType(1);
            model.setBalance(i + 298);
            mData.add(model);
        }

        // Height rule: one 70 dp row for 1 to 4 items, otherwise four rows (280 dp), so the list
        // never grows taller than four rows.
        int listY = DensityUtils.dip2px(mContext,70);
        if (mData.size() > 4) {
            listY = DensityUtils.dip2px(mContext,70) * 4;
        }
        // The cast requires the RecyclerView's parent to be a LinearLayout, and any other parent
        // type throws ClassCastException; the height is changed on the live params object before
        // the first layout pass.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)live_hour_list_lv.getLayoutParams();
        linearParams.height = listY;
        live_hour_list_lv.setLayoutManager(new LinearLayoutManager(mContext));
        liveHourListAdapter = new LiveHourListAdapter(mContext);
        // setNewData replaces the adapter's list with mData before the adapter is attached to the
        // RecyclerView.
        liveHourListAdapter.setNewData(mData);
        live_hour_list_lv.setAdapter(liveHourListAdapter);
    }

}
