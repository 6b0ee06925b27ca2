/*
 * Connects ApiKeyInfoActivity's six widget fields to views found by id under a source view, and
 * clears them again on unbind.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class ApiKeyInfoActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private ApiKeyInfoActivity target;

  @UiThread
  public ApiKeyInfoActivity_ViewBinding(ApiKeyInfoActivity target) {
    // The one-argument form uses the window's decor view as the source, so ids are looked up
    // across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApiKeyInfoActivity_ViewBinding(ApiKeyInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup finds the id and casts it to the given class. The quoted field name appears in
    // the error raised when a view is missing or has another type.
    target.tvView130 = Utils.findRequiredViewAsType(source, R.id.tv_view_130, "field 'tvView130'", TextView.class);
    target.btView14 = Utils.findRequiredViewAsType(source, R.id.bt_view_14, "field 'btView14'", Button.class);
    target.tvView131 = Utils.findRequiredViewAsType(source, R.id.tv_view_131, "field 'tvView131'", TextView.class);
    target.btView15 = Utils.findRequiredViewAsType(source, R.id.bt_view_15, "field 'btView15'", Button.class);
    target.tvView132 = Utils.findRequiredViewAsType(source, R.id.tv_view_132, "field 'tvView132'", TextView.class);
    target.btView21 = Utils.findRequiredViewAsType(source, R.id.bt_view_21, "field 'btView21'", Button.class);
  }

  @Override
  public void unbind() {
    ApiKeyInfoActivity target = this.target;
    // A second unbind throws, because target is nulled here before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvView130 = null;
    target.btView14 = null;
    target.tvView131 = null;
    target.btView15 = null;
    target.tvView132 = null;
    target.btView21 = null;

    // The base bindings are released after this class's own fields.
    super.unbind();
  }
}
