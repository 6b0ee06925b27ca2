/*
 * The constructor looks up each field's view in the source view and writes it into the dialog. It
 * then attaches one debouncing listener per clickable id that forwards to the dialog's onClick.
 * unbind undoes both and may be called only once, since it throws when target is already cleared.
 */
package com.lanlenex.cnamecard.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

/**
 * Binds the views of DialogShopCart and routes the clicks of reduce, add, ok and cancel to its
 * onClick; unbind releases everything bound here.
 */
public class DialogShopCart_ViewBinding implements Unbinder {
  private DialogShopCart target;

  private View[] clickViews;

  @UiThread
  public DialogShopCart_ViewBinding(final DialogShopCart target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of another type; the quoted text
    // names the field in that error.
    target.commodityImg = Utils.findRequiredViewAsType(source, R.id.commodity_img, "field 'commodityImg'", ImageView.class);
    target.marketPrice = Utils.findRequiredViewAsType(source, R.id.market_price, "field 'marketPrice'", TextView.class);
    target.inStock = Utils.findRequiredViewAsType(source, R.id.in_stock, "field 'inStock'", TextView.class);
    target.commodityWeight = Utils.findRequiredViewAsType(source, R.id.commodity_weight, "field 'commodityWeight'", TextView.class);
    target.containerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'containerLl'", LinearLayout.class);
    // The field increase is filled from the reduce view, which is also the first of the clickable
    // ids.
    target.increase = Utils.findRequiredViewAsType(source, R.id.reduce, "field 'increase'", TextView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", Button.class);
    int[] ids = {R.id.reduce, R.id.add, R.id.ok, R.id.cancel};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
      // post has run, so quick double taps reach onClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogShopCart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail on the check above.
    this.target = null;

    target.commodityImg = null;
    target.marketPrice = null;
    target.inStock = null;
    target.commodityWeight = null;
    target.containerLl = null;
    target.increase = null;
    target.sum = null;
    target.add = null;
    target.ok = null;

    // Removing the listeners drops their references to the dialog.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
