/*
 * Connects OrderManagementActivity's tab bar and pager fields to the views with matching ids in
 * the layout, and sets them back to null on unbind.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class OrderManagementActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderManagementActivity target;

  @UiThread
  public OrderManagementActivity_ViewBinding(OrderManagementActivity target) {
    // Without an explicit root view, lookups run against the window's decor view, which holds the
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderManagementActivity_ViewBinding(OrderManagementActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has a different type.
    target.orderStatusTabLayout = Utils.findRequiredViewAsType(source, R.id.order_status_tabLayout, "field 'orderStatusTabLayout'", TabLayout.class);
    target.orderStatusViewPager = Utils.findRequiredViewAsType(source, R.id.order_status_viewPager, "field 'orderStatusViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrderManagementActivity target = this.target;
    // A second unbind is rejected, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderStatusTabLayout = null;
    target.orderStatusViewPager = null;

    super.unbind();
  }
}
