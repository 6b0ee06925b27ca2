/*
 * Binds the views of MyPurchaseHistory with Butter Knife: after the base class binds its own
 * views, the constructor looks up the refresh layout and the purchase RecyclerView by id in the
 * source view, and unbind clears them before unbinding the base.
 */
package com.lanlenex.cnamecard.memberaccount;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPurchaseHistory_ViewBinding extends BaseSuperActivity_ViewBinding {
  private MyPurchaseHistory target;

  @UiThread
  public MyPurchaseHistory_ViewBinding(MyPurchaseHistory target) {
    // With no source view given, the lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPurchaseHistory_ViewBinding(MyPurchaseHistory target, View source) {
    super(target, source);

    this.target = target;

    target.srl_view_7 = Utils.findRequiredViewAsType(source, R.id.srl_view_7, "field 'srl_view_7'", SmartRefreshLayout.class);
    target.purchaseRv = Utils.findRequiredViewAsType(source, R.id.purchase_rv, "field 'purchaseRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyPurchaseHistory target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_view_7 = null;
    target.purchaseRv = null;

    super.unbind();
  }
}
