/*
 * Connects and releases the five views of BankCardItemHolder. The constructor looks each view up
 * by id in the row view and stores it in the holder's field, and unbind clears them again. Every
 * lookup is required, so a row layout without one of these ids makes construction fail.
 */
package com.lanlenex.cnamecard.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class BankCardItemHolder_ViewBinding implements Unbinder {
  private BankCardItemHolder target;

  @UiThread
  public BankCardItemHolder_ViewBinding(BankCardItemHolder target, View source) {
    this.target = target;

    // Each view is also cast to its field's type, so a view with the right id but a different
    // class fails as well.
    target.bankLogo = Utils.findRequiredViewAsType(source, R.id.bank_logo, "field 'bankLogo'", ImageView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.bankNumber = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'bankNumber'", TextView.class);
    target.unbind = Utils.findRequiredViewAsType(source, R.id.unbind, "field 'unbind'", TextView.class);
    target.iv_view_2 = Utils.findRequiredViewAsType(source, R.id.iv_view_2, "field 'iv_view_2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardItemHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankLogo = null;
    target.bankName = null;
    target.bankNumber = null;
    target.unbind = null;
    target.iv_view_2 = null;
  }
}
