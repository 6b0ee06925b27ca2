/*
 * Binds the button and the status TextView of a CityServiceProviderActivity to views in its
 * layout, after the base binding has bound its own views. Both lookups are required and
 * type-checked, so a layout without either id fails when binding. unbind clears both fields and
 * then the base ones, and throws if it is called a second time.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class CityServiceProviderActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private CityServiceProviderActivity target;

  @UiThread
  public CityServiceProviderActivity_ViewBinding(CityServiceProviderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityServiceProviderActivity_ViewBinding(CityServiceProviderActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // The button must be bound before upCityStateUi sets its text or visibility, and before
    // initEvents subscribes to its clicks.
    target.btView10 = Utils.findRequiredViewAsType(source, R.id.bt_view_10, "field 'btView10'", Button.class);
    target.tvView99 = Utils.findRequiredViewAsType(source, R.id.tv_view_99, "field 'tvView99'", TextView.class);
  }

  @Override
  public void unbind() {
    CityServiceProviderActivity target = this.target;
    // A null target means the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btView10 = null;
    target.tvView99 = null;

    super.unbind();
  }
}
