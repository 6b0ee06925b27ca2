/*
 * Shows a dimmed, full-width dialog anchored to the bottom of the screen with a vertical list of
 * sponsorship entries, whose height is capped at four rows. onCreate calls init, which configures
 * the window and finds the list, and init then calls getTestData. getTestData builds sample
 * entries, sets the list height from their count and attaches the adapter. The list view has to be
 * found before getTestData runs, because getTestData resizes it and sets its adapter.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.live.adapter.LiveSponsorshipAdapter;
import com.lanlenex.cnamecard.activities.live.model.PullDownModel;
import com.lanlenex.cnamecard.activities.live.model.SponsorshipModel;
import com.mf.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveSponsorShipDialog extends Dialog {

    /**
     * Context kept from the constructor; used for dp-to-pixel conversion, the layout manager and
     * the adapter.
     */
    private Context mContext;
    private LiveSponsorshipAdapter liveSponsorshipAdapter;

    private RecyclerView live_sponsorship_lv;

    public LiveSponsorShipDialog(Context context, List<PullDownModel> nameList) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Requested before setContentView, which is the order Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_sponsorship_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Replaces any existing window flags with dim-behind alone, at half dimming.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.MyDialogAnimationBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // The attribute edits only apply once written back to the window.
        window.setAttributes(lp);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        live_sponsorship_lv = findViewById(R.id.live_sponsorship_lv);

        getTestData();
    }

    /**
     * 测试数据
     */
    private void getTestData() {
        // Entry i (counting from 0) gets serial i+1, a name ending in i+1, level 9 and balance
        // 298+i. For example, index 0 gives serial 1 and balance 298, and index 9999 gives serial
        // 10000 and balance 10297.
        List<SponsorshipModel> sponsorshipModelList = new ArrayList<>();
        for (int index = 0; index < 10000; index++) {
            SponsorshipModel sponsorshipModel = new SponsorshipModel();
            sponsorshipModel.setSerialNum(index + 1);
            sponsorshipModel.setName("土豪" + (index + 1));
            sponsorshipModel.setLevel(9);
            sponsorshipModel.setBalance(298 + index);
            sponsorshipModelList.add(sponsorshipModel);
        }
        // One row is 70dp converted to pixels. With more than four entries the height becomes four
        // rows (280dp), so longer lists scroll inside that box instead of growing the dialog.
        int Oheight = DensityUtils.dip2px(mContext, 70);
        if (sponsorshipModelList.size() > 4)  Oheight = DensityUtils.dip2px(mContext, 70) * 4;
        ((LinearLayout.LayoutParams)live_sponsorship_lv.getLayoutParams()).height = Oheight;
        live_sponsorship_lv.setLayoutManager(new LinearLayoutManager(mContext));
        liveSponsorshipAdapter = new LiveSponsorshipAdapter(mContext);
        liveSponsorshipAdapter.setNewData(sponsorshipModelList);
        live_sponsorship_lv.setAdapter(liveSponsorshipAdapter);
    }

}
