/*
 * Binds the money, name and item_root views of a row into a product-list holder and releases them
 * again. money and name must be TextViews, while itemRoot is taken as a plain View; unbind nulls
 * all three fields and the stored target.
 */
package com.lanlenex.cnamecard.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class VipPurchaseItemHolder_ViewBinding implements Unbinder {
    private VipPurchaseItemHolder target;

    @UiThread
    public VipPurchaseItemHolder_ViewBinding(VipPurchaseItemHolder target, View source) {
        this.target = target;

        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.itemRoot = Utils.findRequiredView(source, R.id.item_root, "field 'itemRoot'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VipPurchaseItemHolder target = this.target;
        // Unbinding twice throws, because the first call has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.money = null;
        target.name = null;
        target.itemRoot = null;
    }
}
