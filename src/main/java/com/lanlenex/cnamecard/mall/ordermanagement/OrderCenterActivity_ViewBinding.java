/*
 * Finds the tab layout and view pager in an OrderCenterActivity's view tree and assigns them to
 * its fields, on top of what the base activity binding attaches. unbind nulls both fields before
 * delegating to the base unbind.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class OrderCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderCenterActivity target;

  @UiThread
  public OrderCenterActivity_ViewBinding(OrderCenterActivity target) {
    // Binding from the window's decor view searches the whole window for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCenterActivity_ViewBinding(OrderCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.orderStatusTabLayout = Utils.findRequiredViewAsType(source, R.id.order_status_tabLayout, "field 'orderStatusTabLayout'", TabLayout.class);
    target.orderStatusViewPager = Utils.findRequiredViewAsType(source, R.id.order_status_viewPager, "field 'orderStatusViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrderCenterActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderStatusTabLayout = null;
    target.orderStatusViewPager = null;

    super.unbind();
  }
}
