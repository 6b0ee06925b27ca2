/*
 * Binds ExchangeNamecardItemHolder's views by id when constructed and nulls them on unbind. Five
 * views are required and make construction fail if missing. status uses the optional lookup, so a
 * layout without it leaves the field null, and the holder checks for that before using it.
 */
package com.lanlenex.cnamecard.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class ExchangeNamecardItemHolder_ViewBinding implements Unbinder {
  private ExchangeNamecardItemHolder target;

  @UiThread
  public ExchangeNamecardItemHolder_ViewBinding(ExchangeNamecardItemHolder target, View source) {
    this.target = target;

    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Optional lookup: yields null instead of failing when the layout has no status view.
    target.status = Utils.findOptionalViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", TextView.class);
    target.deny = Utils.findRequiredViewAsType(source, R.id.deny, "field 'deny'", TextView.class);
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeNamecardItemHolder target = this.target;
    // Throws on a second unbind, since the first call has cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.name = null;
    target.status = null;
    target.agree = null;
    target.deny = null;
    target.confirmLayout = null;
  }
}
