/*
 * Connects the country-code row holder to the single text view in its item layout, and later
 * disconnects it. ButterKnife.bind in the holder's constructor leads here, where menu_item_tv is
 * looked up and cast, throwing if it is missing or not a TextView. unbind clears the field and may
 * run only once; a second call throws.
 */
package com.lanlenex.cnamecard.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class BottonCountryCodeDialog$MenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BottonCountryCodeDialog.MenuAdapter.ViewHolder target;

  @UiThread
  public BottonCountryCodeDialog$MenuAdapter$ViewHolder_ViewBinding(
      BottonCountryCodeDialog.MenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.menuItemTv = Utils.findRequiredViewAsType(source, R.id.menu_item_tv, "field 'menuItemTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottonCountryCodeDialog.MenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuItemTv = null;
  }
}
