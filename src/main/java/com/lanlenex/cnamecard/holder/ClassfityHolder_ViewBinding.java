/*
 * Looks up the required commodity_name text view for ClassfityHolder when constructed and clears
 * it on unbind. A layout without that id makes construction fail.
 */
package com.lanlenex.cnamecard.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class ClassfityHolder_ViewBinding implements Unbinder {
  private ClassfityHolder target;

  @UiThread
  public ClassfityHolder_ViewBinding(ClassfityHolder target, View source) {
    this.target = target;

    target.commodityName = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'commodityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassfityHolder target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityName = null;
  }
}
