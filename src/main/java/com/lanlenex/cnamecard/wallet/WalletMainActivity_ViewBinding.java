/*
 * Connects WalletMainActivity to its layout: three rows are also stored in the activity's fields,
 * and all six rows get listeners that forward taps to onClick, which branches on the view id.
 * unbind clears the fields and listeners and can run only once.
 */
package com.lanlenex.cnamecard.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class WalletMainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how unbind detects a second call.
   */
  private WalletMainActivity target;

  /**
   * Each row view is kept so unbind can remove its listener; these views and the activity's fields
   * must stay in step when a row is added or removed.
   */
  private View changeRlView;
  private View bankCardRlView;
  private View rlView5View;
  private View transferLayoutView;
  private View billLayoutView;
  private View apiLayoutView;

  @UiThread
  public WalletMainActivity_ViewBinding(WalletMainActivity target) {
    // Looks the rows up under the window's decor view, so the activity's content view must be set
    // before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletMainActivity_ViewBinding(final WalletMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing, and castView throws if
    // the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.change_rl, "field 'changeRl' and method 'onClick'");
    target.changeRl = Utils.castView(view, R.id.change_rl, "field 'changeRl'", RelativeLayout.class);
    changeRlView = view;
    // The debouncing listener drops a repeat tap that comes before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_card_rl, "field 'bankcardRl' and method 'onClick'");
    target.bankcardRl = Utils.castView(view, R.id.bank_card_rl, "field 'bankcardRl'", RelativeLayout.class);
    bankCardRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_view_5, "field 'rl_view_5' and method 'onClick'");
    target.rl_view_5 = Utils.castView(view, R.id.rl_view_5, "field 'rl_view_5'", RelativeLayout.class);
    rlView5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Rows without a field are looked up only to attach their listener.
    view = Utils.findRequiredView(source, R.id.transfer_layout, "method 'onClick'");
    transferLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_layout, "method 'onClick'");
    billLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.api_layout, "method 'onClick'");
    apiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletMainActivity target = this.target;
    // Copying target into a local first lets its fields be cleared after this.target is nulled; a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeRl = null;
    target.bankcardRl = null;
    target.rl_view_5 = null;

    changeRlView.setOnClickListener(null);
    changeRlView = null;
    bankCardRlView.setOnClickListener(null);
    bankCardRlView = null;
    rlView5View.setOnClickListener(null);
    rlView5View = null;
    transferLayoutView.setOnClickListener(null);
    transferLayoutView = null;
    billLayoutView.setOnClickListener(null);
    billLayoutView = null;
    apiLayoutView.setOnClickListener(null);
    apiLayoutView = null;
  }
}
