/*
 * A ButterKnife binder that looks up the eight views of BuyDialog by id, assigns them to the
 * dialog's package-private fields, and sets them back to null on unbind.
 */
package com.lanlenex.cnamecard.imthree.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class BuyDialog_ViewBinding implements Unbinder {
    private BuyDialog target;

    @UiThread
    public BuyDialog_ViewBinding(BuyDialog target) {
        // The single-argument form searches under the dialog window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyDialog_ViewBinding(BuyDialog target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has another view type, so the dialog_buy
        // layout must contain all eight ids.
        target.tvView117 = Utils.findRequiredViewAsType(source, R.id.tv_view_117, "field 'tvView117'", TextView.class);
        target.ivView33 = Utils.findRequiredViewAsType(source, R.id.iv_view_33, "field 'ivView33'", ImageView.class);
        // The RecyclerView found here is the one that initData later gives a grid layout manager
        // and the BuyAdapter.
        target.rvView18 = Utils.findRequiredViewAsType(source, R.id.rv_view_18, "field 'rvView18'", RecyclerView.class);
        target.tvView118 = Utils.findRequiredViewAsType(source, R.id.tv_view_118, "field 'tvView118'", TextView.class);
        target.tvView119 = Utils.findRequiredViewAsType(source, R.id.tv_view_119, "field 'tvView119'", TextView.class);
        target.tvView120 = Utils.findRequiredViewAsType(source, R.id.tv_view_120, "field 'tvView120'", TextView.class);
        target.tvView121 = Utils.findRequiredViewAsType(source, R.id.tv_view_121, "field 'tvView121'", TextView.class);
        // The button bound here is the one whose clicks initEvent subscribes to, and whose text
        // setEnvironmentVoListBean changes for renewals.
        target.btView11 = Utils.findRequiredViewAsType(source, R.id.bt_view_11, "field 'btView11'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyDialog target = this.target;
        // A second unbind throws, because the target reference is cleared before the fields are
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, the data setters would hit these null fields, so they must not be called
        // on an unbound dialog.
        target.tvView117 = null;
        target.ivView33 = null;
        target.rvView18 = null;
        target.tvView118 = null;
        target.tvView119 = null;
        target.tvView120 = null;
        target.tvView121 = null;
        target.btView11 = null;
    }
}
