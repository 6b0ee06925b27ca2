/*
 * Attaches ApiExchangeActivity's two text views, two edit texts and button to views found by id,
 * and releases them on unbind. Lookup runs against the decor view unless a root view is passed,
 * after the base binding has handled its own fields.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class ApiExchangeActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private ApiExchangeActivity target;

  @UiThread
  public ApiExchangeActivity_ViewBinding(ApiExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApiExchangeActivity_ViewBinding(ApiExchangeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires the id to exist with the stated widget type. The quoted field name is
    // what the library reports if it does not.
    target.tvView133 = Utils.findRequiredViewAsType(source, R.id.tv_view_133, "field 'tvView133'", TextView.class);
    target.tvView134 = Utils.findRequiredViewAsType(source, R.id.tv_view_134, "field 'tvView134'", TextView.class);
    target.etView27 = Utils.findRequiredViewAsType(source, R.id.et_view_27, "field 'etView27'", EditText.class);
    target.etView28 = Utils.findRequiredViewAsType(source, R.id.et_view_28, "field 'etView28'", EditText.class);
    target.btView16 = Utils.findRequiredViewAsType(source, R.id.bt_view_16, "field 'btView16'", Button.class);
  }

  @Override
  public void unbind() {
    ApiExchangeActivity target = this.target;
    // A second unbind throws because target is cleared first. The fields are then set to null
    // before the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvView133 = null;
    target.tvView134 = null;
    target.etView27 = null;
    target.etView28 = null;
    target.btView16 = null;

    super.unbind();
  }
}
