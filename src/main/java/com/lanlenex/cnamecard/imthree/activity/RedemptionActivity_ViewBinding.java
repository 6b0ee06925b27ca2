/*
 * Binds six TextViews and one LinearLayout of a RedemptionActivity to views in its layout. The
 * one-argument constructor searches the window's decor view. The two-argument constructor first
 * lets the base binding bind its own views, then looks up each field by id with a required,
 * type-checked lookup, so a missing or mistyped view fails at bind time. unbind clears all seven
 * fields and then calls the base unbind. A second unbind throws.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class RedemptionActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private RedemptionActivity target;

  @UiThread
  public RedemptionActivity_ViewBinding(RedemptionActivity target) {
    // The decor view is the root of the window, so views anywhere in the activity's layout are
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedemptionActivity_ViewBinding(RedemptionActivity target, View source) {
    super(target, source);

    this.target = target;

    // These views must be bound before RedemptionActivity.upDataUi runs, since it sets text on
    // them without null checks.
    target.tvView145 = Utils.findRequiredViewAsType(source, R.id.tv_view_145, "field 'tvView145'", TextView.class);
    target.tvView146 = Utils.findRequiredViewAsType(source, R.id.tv_view_146, "field 'tvView146'", TextView.class);
    target.tvView147 = Utils.findRequiredViewAsType(source, R.id.tv_view_147, "field 'tvView147'", TextView.class);
    target.tvView148 = Utils.findRequiredViewAsType(source, R.id.tv_view_148, "field 'tvView148'", TextView.class);
    target.tvView149 = Utils.findRequiredViewAsType(source, R.id.tv_view_149, "field 'tvView149'", TextView.class);
    target.tvView150 = Utils.findRequiredViewAsType(source, R.id.tv_view_150, "field 'tvView150'", TextView.class);
    // The error text names the field ll_view_17 exactly as declared.
    target.ll_view_17 = Utils.findRequiredViewAsType(source, R.id.ll_view_17, "field 'll_view_17'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RedemptionActivity target = this.target;
    // Clearing target first makes any later unbind call hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvView145 = null;
    target.tvView146 = null;
    target.tvView147 = null;
    target.tvView148 = null;
    target.tvView149 = null;
    target.tvView150 = null;
    target.ll_view_17 = null;

    // The base fields are cleared after this class's own.
    super.unbind();
  }
}
