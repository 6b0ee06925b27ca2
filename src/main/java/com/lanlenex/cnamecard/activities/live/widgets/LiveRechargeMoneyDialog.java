/*
 * Shows a dimmed dialog anchored to the bottom of the screen, offering six fixed recharge packages
 * in a three-column grid. The constructor only keeps the context. onCreate calls init, which
 * configures the window and finds the views, and init then calls initData, which builds the
 * package list and attaches the adapter. Tapping a grid cell goes through onItemClickListener,
 * which passes that position to the adapter and reads the model at the same index. The
 * RecyclerView must be looked up in init before initData runs, because initData sets its layout
 * manager and adapter.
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
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.live.adapter.LiveRechargeMoneyAdapter;
import com.lanlenex.cnamecard.activities.live.model.RechargeMoneyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 在线充值对话框
 */
public class LiveRechargeMoneyDialog extends Dialog {

    /**
     * Context kept from the constructor; initData hands it to the GridLayoutManager and the
     * adapter.
     */
    private Context mContext;
    private RecyclerView recharge_money_lv;
    private LiveRechargeMoneyAdapter liveRechargeMoneyAdapter;

    public LiveRechargeMoneyDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The no-title feature has to be requested before setContentView, since Android rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_recharge_money_bottom);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Assigning flags replaces whatever flags the attributes held with dim-behind alone; a
        // dimAmount of 0.5 darkens the content behind the dialog to half brightness.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.MyDialogAnimationBottom);
        // A fully transparent window background lets the layout's own background show instead of
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Edits to lp only take effect once the attributes are written back to the window here.
        window.setAttributes(lp);
        // Full screen width and content height; this sizes the window that holds the layout set
        // above.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        recharge_money_lv = findViewById(R.id.recharge_money_lv);
        findViewById(R.id.pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        initData();
    }

    /**
     * Each package pairs a quantity with a price, and every package uses the same two unit
     * strings. The price is one tenth of the quantity, e.g. 60 gives 6.00 and 1080 gives 108.00.
     * The order of the add calls is the display order, so with three columns packages 1 to 3 form
     * the first row and 4 to 6 the second.
     */
    private void initData() {
        List<RechargeMoneyModel> rechargeMoneyModels = new ArrayList<>();
        final RechargeMoneyModel rechargeMoneyModel1 = new RechargeMoneyModel();
        final RechargeMoneyModel rechargeMoneyModel2 = new RechargeMoneyModel();
        final RechargeMoneyModel rechargeMoneyModel3 = new RechargeMoneyModel();
        final RechargeMoneyModel rechargeMoneyModel4 = new RechargeMoneyModel();
        final RechargeMoneyModel rechargeMoneyModel5 = new RechargeMoneyModel();
        final RechargeMoneyModel rechargeMoneyModel6 = new RechargeMoneyModel();
        rechargeMoneyModel1.setQuantity(60);
        rechargeMoneyModel1.setQuantityUnit("GB");
        rechargeMoneyModel1.setPrice(6.00);
        rechargeMoneyModel1.setPriceUnit(("\u00A5"));
        rechargeMoneyModel2.setQuantity(120);
        rechargeMoneyModel2.setQuantityUnit("GB");
        rechargeMoneyModel2.setPrice(12.00);
        rechargeMoneyModel2.setPriceUnit(("\u00A5"));
        rechargeMoneyModel3.setQuantity(300);
        rechargeMoneyModel3.setQuantityUnit("GB");
        rechargeMoneyModel3.setPrice(30.00);
        rechargeMoneyModel3.setPriceUnit(("\u00A5"));
        rechargeMoneyModel4.setQuantity(600);
        rechargeMoneyModel4.setQuantityUnit("GB");
        rechargeMoneyModel4.setPrice(60.00);
        rechargeMoneyModel4.setPriceUnit(("\u00A5"));
        rechargeMoneyModel5.setQuantity(1080);
        rechargeMoneyModel5.setQuantityUnit("GB");
        rechargeMoneyModel5.setPrice(108.00);
        rechargeMoneyModel5.setPriceUnit(("\u00A5"));
        rechargeMoneyModel6.setQuantity(5180);
        rechargeMoneyModel6.setQuantityUnit("GB");
        rechargeMoneyModel6.setPrice(518.00);
        rechargeMoneyModel6.setPriceUnit(("\u00A5"));
        rechargeMoneyModels.add(rechargeMoneyModel1);
        rechargeMoneyModels.add(rechargeMoneyModel2);
        rechargeMoneyModels.add(rechargeMoneyModel3);
        rechargeMoneyModels.add(rechargeMoneyModel4);
        rechargeMoneyModels.add(rechargeMoneyModel5);
        rechargeMoneyModels.add(rechargeMoneyModel6);
        // A span count of 3 lays the six packages out as two full rows.
        recharge_money_lv.setLayoutManager(new GridLayoutManager(mContext,3));
        liveRechargeMoneyAdapter = new LiveRechargeMoneyAdapter(mContext);
        // The listener is registered before the data and adapter are attached, so the first tap is
        // already handled.
        liveRechargeMoneyAdapter.setOnItemClickListener(onItemClickListener);
        liveRechargeMoneyAdapter.setNewData(rechargeMoneyModels);
        recharge_money_lv.setAdapter(liveRechargeMoneyAdapter);
    }

    /**
     * No header views are added to this adapter, so the clicked position indexes getData directly.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The adapter's selectItem is told the tapped position first, then the model at that
            // same index is read from the adapter's data.
            liveRechargeMoneyAdapter.selectItem(position);
            RechargeMoneyModel moneyModel = liveRechargeMoneyAdapter.getData().get(position);
        }
    };
}
