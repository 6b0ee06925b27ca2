/*
 * Binds HomeClassificationFragment's two lists and status bar spacer from the inflated layout and
 * routes taps on the toolbar title to its onClick; unbind reverses both.
 */
package com.lanlenex.cnamecard.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class HomeClassificationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeClassificationFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View view7f090114;

  @UiThread
  public HomeClassificationFragment_ViewBinding(final HomeClassificationFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.shopCategoryLv = Utils.findRequiredViewAsType(source, R.id.shop_category_lv, "field 'shopCategoryLv'", RecyclerView.class);
    target.shopCategoryDetailLv = Utils.findRequiredViewAsType(source, R.id.shop_category_detail_lv, "field 'shopCategoryDetailLv'", RecyclerView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBarView'");
    // findRequiredView throws if the layout lacks this id; the quoted text names the bound member
    // in that error.
    view7f090114 = Utils.findRequiredView(source, R.id.toolbar_title_tv, "method 'onClick'");
    // DebouncingOnClickListener drops a tap that arrives right after another before passing it on
    // to the fragment.
    view7f090114.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeClassificationFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopCategoryLv = null;
    target.shopCategoryDetailLv = null;
    target.statusBarView = null;

    view7f090114.setOnClickListener(null);
    view7f090114 = null;

    // The superclass releases its own bindings after this class has cleared its fields.
    super.unbind();
  }
}
