/*
 * Copies the shopping-cart views out of the inflated layout into HomeShoppingCartFragment's
 * fields, and routes clicks on the settlement and all-checked views to the fragment's single
 * onClick. The constructor runs the base binding first, then looks up each view. unbind reverses
 * this: it clears the fragment fields, detaches both click listeners, and then lets the base class
 * unbind its own views.
 */
package com.lanlenex.cnamecard.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeShoppingCartFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private HomeShoppingCartFragment target;

    /**
     * Kept only so unbind can detach the click listener after the fragment's settlement field has
     * been cleared; allCheckedView below serves the same purpose.
     */
    private View settlementView;

    private View allCheckedView;

    @UiThread
    public HomeShoppingCartFragment_ViewBinding(final HomeShoppingCartFragment target, View source) {
        // The base binding fills the inherited fields before the subclass fields are bound.
        super(target, source);

        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListView.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
        // One lookup serves both the field and the click handler, so the description names both
        // uses. If the id is missing, the error names the field and the method together.
        View settlement = Utils.findRequiredView(source, R.id.settlement, "field 'settlement' and method 'onClick'");
        target.settlement = Utils.castView(settlement, R.id.settlement, "field 'settlement'", TextView.class);
        settlementView = settlement;
        // Both clickable views forward to the same target.onClick. The fragment therefore receives
        // the clicked view and must tell the two views apart by their id.
        settlement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.llCart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source,R.id.mPtrframe,"field 'mPtrFrame'",PtrFrameLayout.class);
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBarView'");
        target.empty_shopcart = Utils.findRequiredViewAsType(source, R.id.layout_empty_shopcart, "field 'empty_shopcart'", LinearLayout.class);
        target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
        View allChecked = Utils.findRequiredView(source, R.id.all_checked, "field 'allCheckBtn' and method 'onClick'");
        target.allCheckBtn = Utils.castView(allChecked, R.id.all_checked, "field 'allCheckBtn'", CheckBox.class);
        allCheckedView = allChecked;
        allChecked.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HomeShoppingCartFragment target = this.target;
        // A second unbind fails fast instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.totalPrice = null;
        target.settlement = null;
        target.llCart = null;
        target.mPtrFrame = null;
        target.statusBarView = null;
        target.empty_shopcart = null;
        target.bottomView = null;
        target.allCheckBtn = null;

        // Listeners are detached through the stored views, because target.settlement and
        // target.allCheckBtn are already null by this point.
        settlementView.setOnClickListener(null);
        settlementView = null;
        allCheckedView.setOnClickListener(null);
        allCheckedView = null;

        // The base class unbinds last, after every subclass reference is gone.
        super.unbind();
    }
}
