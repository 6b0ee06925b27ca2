/*
 * Assigns ShopMainFragment's list, refresh and empty-state views from the inflated layout after
 * the base class binds its own fields, and nulls them again in unbind. No click listeners are
 * bound.
 */
package com.lanlenex.cnamecard.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class ShopMainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ShopMainFragment target;

  @UiThread
  public ShopMainFragment_ViewBinding(ShopMainFragment target, View source) {
    super(target, source);

    this.target = target;

    // A required view that is missing, or of the wrong type, raises an exception.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shop_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shop_rv, "field 'recyclerView'", RecyclerView.class);
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopMainFragment target = this.target;
    // A second unbind fails because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.noDataLl = null;

    super.unbind();
  }
}
