/*
 * Binds each annotated view field of the screen to the view found by its id and sets those fields
 * to null again on unbind; a missing view or a view of the wrong type makes binding fail.
 */
package com.lanlenex.cnamecard.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the root for the view search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is absent
    // or the view has another type.
    target.available_amount = Utils.findRequiredViewAsType(source, R.id.available_amount, "field 'available_amount'", TextView.class);
    target.with_draw_amount = Utils.findRequiredViewAsType(source, R.id.with_draw_amount, "field 'with_draw_amount'", EditText.class);
    target.bank_card = Utils.findRequiredViewAsType(source, R.id.bank_card, "field 'bank_card'", TextView.class);
    target.select_bank = Utils.findRequiredViewAsType(source, R.id.select_bank, "field 'select_bank'", LinearLayout.class);
    target.with_draw_btn = Utils.findRequiredViewAsType(source, R.id.with_draw_btn, "field 'with_draw_btn'", Button.class);
    target.withdrawals_record = Utils.findRequiredViewAsType(source, R.id.withdrawals_record, "field 'withdrawals_record'", Button.class);
    target.tv_view_91 = Utils.findRequiredViewAsType(source, R.id.tv_view_91, "field 'tv_view_91'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the screen's references to its views.
    target.available_amount = null;
    target.with_draw_amount = null;
    target.bank_card = null;
    target.select_bank = null;
    target.with_draw_btn = null;
    target.withdrawals_record = null;
    target.tv_view_91 = null;
  }
}
