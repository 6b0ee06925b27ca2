/*
 * Binds the views of a PurchaseVIP screen to its fields and later clears them. The constructor
 * looks up the list, pay button and back image by id under a root view, and fails if one is
 * missing or has another type. unbind nulls the fields and may run only once.
 */
package com.lanlenex.cnamecard.memberaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class PurchaseVIP_ViewBinding implements Unbinder {
  private PurchaseVIP target;

  @UiThread
  public PurchaseVIP_ViewBinding(PurchaseVIP target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseVIP_ViewBinding(PurchaseVIP target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.pay_immediately = Utils.findRequiredViewAsType(source, R.id.pay_immediately, "field 'pay_immediately'", Button.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_title_sub_img_iv, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseVIP target = this.target;
    // Nulling target before clearing the fields makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pay_immediately = null;
    target.imgBack = null;
  }
}
