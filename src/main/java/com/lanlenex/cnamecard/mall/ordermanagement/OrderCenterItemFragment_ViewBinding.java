/*
 * Looks up the fragment's swipe layout and order list by id and assigns them to its fields,
 * failing if either view is missing or of the wrong type; unbind nulls them again and refuses a
 * second call.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class OrderCenterItemFragment_ViewBinding extends BaseFragment_ViewBinding {
  private OrderCenterItemFragment target;

  @UiThread
  public OrderCenterItemFragment_ViewBinding(OrderCenterItemFragment target, View source) {
    super(target, source);

    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.orderLv = Utils.findRequiredViewAsType(source, R.id.order_lv, "field 'orderLv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderCenterItemFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.orderLv = null;

    super.unbind();
  }
}
