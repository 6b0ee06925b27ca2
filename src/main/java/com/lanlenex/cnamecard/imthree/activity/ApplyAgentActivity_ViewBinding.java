/*
 * Binds ApplyAgentActivity's tvView99 and btView10 to views in a source view, which by default is
 * the window's decor view, and sets them back to null on unbind.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class ApplyAgentActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private ApplyAgentActivity target;

  @UiThread
  public ApplyAgentActivity_ViewBinding(ApplyAgentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAgentActivity_ViewBinding(ApplyAgentActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or if the view is not of
    // the expected type.
    target.tvView99 = Utils.findRequiredViewAsType(source, R.id.tv_view_99, "field 'tvView99'", TextView.class);
    target.btView10 = Utils.findRequiredViewAsType(source, R.id.bt_view_10, "field 'btView10'", Button.class);
  }

  @Override
  public void unbind() {
    ApplyAgentActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvView99 = null;
    target.btView10 = null;

    super.unbind();
  }
}
