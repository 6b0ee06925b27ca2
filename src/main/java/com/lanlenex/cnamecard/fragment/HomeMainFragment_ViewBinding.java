/*
 * Binds HomeMainFragment's shop list, refresh layout and status bar spacer from the inflated
 * layout and routes taps on the toolbar title to its onClick; unbind reverses both.
 */
package com.lanlenex.cnamecard.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class HomeMainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeMainFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View view7f090114;

  @UiThread
  public HomeMainFragment_ViewBinding(final HomeMainFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mallListview = Utils.findRequiredViewAsType(source, R.id.mall_listview, "field 'mallListview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBarView'");
    // findRequiredView throws if the layout lacks this id; the quoted text names the bound member
    // in that error.
    view7f090114 = Utils.findRequiredView(source, R.id.toolbar_title_tv, "method 'onClick'");
    // DebouncingOnClickListener drops a tap that arrives right after another, so one quick double
    // tap opens search once.
    view7f090114.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeMainFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallListview = null;
    target.swipeLayout = null;
    target.statusBarView = null;

    view7f090114.setOnClickListener(null);
    view7f090114 = null;

    // The superclass releases its own bindings after this class has cleared its fields.
    super.unbind();
  }
}
