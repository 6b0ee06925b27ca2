/*
 * Assigns ShopCommodityFragment's view fields from the inflated layout and sends clicks on the
 * sales, price and newest labels to its OnClick method, which tells them apart by view id. The
 * three clicked views are kept in fields so that unbind can remove their listeners and null every
 * assigned field.
 */
package com.lanlenex.cnamecard.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class ShopCommodityFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared by unbind, so a second unbind fails.
   */
  private ShopCommodityFragment target;

  /**
   * Kept only so that unbind can detach this view's listener.
   */
  private View view2131298402;

  private View view2131297875;

  private View view2131297685;

  @UiThread
  public ShopCommodityFragment_ViewBinding(final ShopCommodityFragment target, View source) {
    // The base class binds its own fields first.
    super(target, source);

    this.target = target;

    View view;
    // A required view that is missing, or of the wrong type, raises an exception naming the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shop_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shop_rv, "field 'recyclerView'", RecyclerView.class);
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sales_volume, "field 'salesVolume' and method 'OnClick'");
    target.salesVolume = Utils.castView(view, R.id.sales_volume, "field 'salesVolume'", TextView.class);
    view2131298402 = view;
    // The debouncing listener drops a click that comes right after another, so one tap starts one
    // sort request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_tv, "field 'priceTv' and method 'OnClick'");
    target.priceTv = Utils.castView(view, R.id.price_tv, "field 'priceTv'", TextView.class);
    view2131297875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_product, "field 'newProduct' and method 'OnClick'");
    target.newProduct = Utils.castView(view, R.id.new_product, "field 'newProduct'", TextView.class);
    view2131297685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopCommodityFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.noDataLl = null;
    target.salesVolume = null;
    target.priceTv = null;
    target.newProduct = null;

    // Removing the listeners stops the views from calling back into the released fragment.
    view2131298402.setOnClickListener(null);
    view2131298402 = null;
    view2131297875.setOnClickListener(null);
    view2131297875 = null;
    view2131297685.setOnClickListener(null);
    view2131297685 = null;

    super.unbind();
  }
}
