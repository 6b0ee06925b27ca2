/*
 * Extends the shared base binding. The constructor first lets the superclass bind its views, then
 * finds the list, the refresh layout and the no-data panel by id. unbind nulls these three fields
 * and then hands over to the superclass.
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

public class ShopClassifyFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept separately from the superclass's reference. It is set to null on unbind to mark this
   * level as cleared.
   */
  private ShopClassifyFragment target;

  @UiThread
  public ShopClassifyFragment_ViewBinding(ShopClassifyFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shop_classify_rf, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopClassifyFragment target = this.target;
    // A second unbind throws here, before the superclass is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.noDataLl = null;

    // The superclass is unbound last, after this class has cleared its own three fields.
    super.unbind();
  }
}
