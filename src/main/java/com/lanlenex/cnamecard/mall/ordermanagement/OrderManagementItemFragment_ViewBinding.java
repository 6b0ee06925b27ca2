/*
 * Binds the fragment's SwipeRefreshLayout and RecyclerView fields by view ID after the base
 * binding has bound the base fragment's fields. unbind clears both fields, then the base ones, and
 * throws IllegalStateException if it is called a second time.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class OrderManagementItemFragment_ViewBinding extends BaseFragment_ViewBinding {
  private OrderManagementItemFragment target;

  @UiThread
  public OrderManagementItemFragment_ViewBinding(OrderManagementItemFragment target,
      View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the ID or the view has a different type.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.orderLv = Utils.findRequiredViewAsType(source, R.id.order_lv, "field 'orderLv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderManagementItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.orderLv = null;

    super.unbind();
  }
}
