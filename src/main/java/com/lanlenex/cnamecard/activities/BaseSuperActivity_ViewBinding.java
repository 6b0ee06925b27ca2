/*
 * Fills and clears BaseSuperActivity's two optional views on top of the BaseActivity bindings.
 * When no source view is given, it uses the window's decor view.
 */
package com.lanlenex.cnamecard.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class BaseSuperActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseSuperActivity target;

  @UiThread
  public BaseSuperActivity_ViewBinding(BaseSuperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSuperActivity_ViewBinding(BaseSuperActivity target, View source) {
    super(target, source);

    this.target = target;

    // Neither lookup fails on a missing id, which matches the @Nullable fields. A second unbind
    // throws, and the fields are nulled before super.unbind.
    target.sink_into = source.findViewById(R.id.sink_into);
    target.no_data_ll = Utils.findOptionalViewAsType(source, R.id.no_data_ll, "field 'no_data_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseSuperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sink_into = null;
    target.no_data_ll = null;

    super.unbind();
  }
}
