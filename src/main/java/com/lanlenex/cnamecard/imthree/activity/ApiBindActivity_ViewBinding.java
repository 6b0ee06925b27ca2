/*
 * Sets ApiBindActivity's three input fields and its button from the layout by id, and clears them
 * on unbind.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class ApiBindActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private ApiBindActivity target;

  @UiThread
  public ApiBindActivity_ViewBinding(ApiBindActivity target) {
    // Uses the window decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApiBindActivity_ViewBinding(ApiBindActivity target, View source) {
    super(target, source);

    this.target = target;

    // Lookups throw, naming the field, when an id is absent or the view is not of the expected
    // class.
    target.etView24 = Utils.findRequiredViewAsType(source, R.id.et_view_24, "field 'etView24'", EditText.class);
    target.etView25 = Utils.findRequiredViewAsType(source, R.id.et_view_25, "field 'etView25'", EditText.class);
    target.etView26 = Utils.findRequiredViewAsType(source, R.id.et_view_26, "field 'etView26'", EditText.class);
    target.btView12 = Utils.findRequiredViewAsType(source, R.id.bt_view_12, "field 'btView12'", Button.class);
  }

  @Override
  public void unbind() {
    ApiBindActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the base unbind runs, so the activity keeps no references to these
    // views afterwards.
    target.etView24 = null;
    target.etView25 = null;
    target.etView26 = null;
    target.btView12 = null;

    super.unbind();
  }
}
