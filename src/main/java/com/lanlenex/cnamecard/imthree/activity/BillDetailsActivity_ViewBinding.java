/*
 * Binds five TextView fields of a BillDetailsActivity to views in a layout, and later clears them.
 * The one-argument constructor uses the activity window's decor view as the view tree to search.
 * The two-argument constructor lets the base binding bind its own views first, then looks up each
 * field by id. Each lookup throws if the view is missing or has the wrong type. unbind clears the
 * fields once; a second call throws.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class BillDetailsActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private BillDetailsActivity target;

  @UiThread
  public BillDetailsActivity_ViewBinding(BillDetailsActivity target) {
    // Searching the decor view covers the whole window, so toolbar views bound by the base class
    // are found too.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillDetailsActivity_ViewBinding(BillDetailsActivity target, View source) {
    // Base bindings must be set before this class's fields, because unbind clears them in the
    // reverse order.
    super(target, source);

    this.target = target;

    target.tvView173 = Utils.findRequiredViewAsType(source, R.id.tv_view_173, "field 'tvView173'", TextView.class);
    target.tvView174 = Utils.findRequiredViewAsType(source, R.id.tv_view_174, "field 'tvView174'", TextView.class);
    target.tvView175 = Utils.findRequiredViewAsType(source, R.id.tv_view_175, "field 'tvView175'", TextView.class);
    target.tvView176 = Utils.findRequiredViewAsType(source, R.id.tv_view_176, "field 'tvView176'", TextView.class);
    target.tvView177 = Utils.findRequiredViewAsType(source, R.id.tv_view_177, "field 'tvView177'", TextView.class);
  }

  @Override
  public void unbind() {
    BillDetailsActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvView173 = null;
    target.tvView174 = null;
    target.tvView175 = null;
    target.tvView176 = null;
    target.tvView177 = null;

    // The base fields are cleared last, after this class has dropped its own references.
    super.unbind();
  }
}
