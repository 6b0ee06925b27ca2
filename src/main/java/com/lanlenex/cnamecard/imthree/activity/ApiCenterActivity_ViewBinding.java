/*
 * Connects ApiCenterActivity's three text view fields to views in its layout and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches any given root after the base binding has handled the inherited fields.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class ApiCenterActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private ApiCenterActivity target;

  @UiThread
  public ApiCenterActivity_ViewBinding(ApiCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApiCenterActivity_ViewBinding(ApiCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvView124 = Utils.findRequiredViewAsType(source, R.id.tv_view_124, "field 'tvView124'", TextView.class);
    target.tvView125 = Utils.findRequiredViewAsType(source, R.id.tv_view_125, "field 'tvView125'", TextView.class);
    target.tvView126 = Utils.findRequiredViewAsType(source, R.id.tv_view_126, "field 'tvView126'", TextView.class);
  }

  @Override
  public void unbind() {
    ApiCenterActivity target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    // super.unbind runs last, after this class's own fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvView124 = null;
    target.tvView125 = null;
    target.tvView126 = null;

    super.unbind();
  }
}
