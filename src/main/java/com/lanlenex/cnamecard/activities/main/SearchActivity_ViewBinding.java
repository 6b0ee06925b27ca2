/*
 * Connects SearchActivity's fields to views in its layout and sends clicks on the back arrow and
 * the cancel button to SearchActivity.onClick. The list view is not bound here; the activity sets
 * it itself. unbind nulls the bound fields and detaches both click listeners, and it may run only
 * once.
 */
package com.lanlenex.cnamecard.activities.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private SearchActivity target;

  /**
   * Click views are kept so unbind can remove their listeners.
   */
  private View arrowBackView;

  private View cancelBtnView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Without a given root, the views are searched in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.arrow_back, "field 'arrowBack' and method 'onClick'");
    target.arrowBack = Utils.castView(view, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    arrowBackView = view;
    // ButterKnife's debouncing listener drops a second click posted before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = Utils.castView(view, R.id.cancel_btn, "field 'rightBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.tab_empty_layout, "field 'mEmptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowBack = null;
    target.swipeRefreshLayout = null;
    target.rightBtn = null;
    target.mEmptyLayout = null;

    arrowBackView.setOnClickListener(null);
    arrowBackView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
