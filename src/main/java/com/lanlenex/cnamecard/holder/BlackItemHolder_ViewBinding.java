/*
 * Pairs with a BlackItemHolder for one row: the constructor fills its userHead and name fields
 * from the row view, and unbind nulls them and the target, after which the binding cannot be
 * reused.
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

/**
 * Fills the blocked person holder's view fields and clears them on unbind.
 */
public class BlackItemHolder_ViewBinding implements Unbinder {
  private BlackItemHolder target;

  @UiThread
  public BlackItemHolder_ViewBinding(BlackItemHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type; the quoted field name only appears in that
    // message.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackItemHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.name = null;
  }
}
