/*
 * Connects BankListActivity to its layout: the constructor stores the add button and the card list
 * in the activity's fields and routes add-button taps through a debouncing listener to onClick.
 * unbind clears both fields and the listener, and a second call throws IllegalStateException.
 */
package com.lanlenex.cnamecard.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class BankListActivity_ViewBinding implements Unbinder {
  private BankListActivity target;

  private View addBankBtnView;

  @UiThread
  public BankListActivity_ViewBinding(BankListActivity target) {
    // Views are looked up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankListActivity_ViewBinding(final BankListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_bank, "field 'addBankBtn' and method 'onClick'");
    target.addBankBtn = view;
    addBankBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bank_card_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest is what makes a later unbind fail the check above.
    this.target = null;

    target.addBankBtn = null;
    target.recyclerView = null;

    addBankBtnView.setOnClickListener(null);
    addBankBtnView = null;
  }
}
