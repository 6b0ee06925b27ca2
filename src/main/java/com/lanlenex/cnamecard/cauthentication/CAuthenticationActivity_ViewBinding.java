/*
 * Fills the activity's annotated view fields by looking up each ID under a root view, after the
 * base class has done its own bindings. unbind nulls those same fields and then hands off to the
 * base class.
 */
package com.lanlenex.cnamecard.cauthentication;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class CAuthenticationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CAuthenticationActivity target;

  @UiThread
  public CAuthenticationActivity_ViewBinding(CAuthenticationActivity target) {
    // With no root given, the window's decor view serves as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CAuthenticationActivity_ViewBinding(CAuthenticationActivity target, View source) {
    super(target, source);

    this.target = target;

    // A view missing from the layout makes the lookup throw, with a message naming the field, so
    // binding fails at once instead of leaving a null field.
    target.realNameEt = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'realNameEt'", EditText.class);
    target.cardIdEt = Utils.findRequiredViewAsType(source, R.id.card_id_et, "field 'cardIdEt'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.errorTipTv = Utils.findRequiredViewAsType(source, R.id.error_tip_tv, "field 'errorTipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CAuthenticationActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realNameEt = null;
    target.cardIdEt = null;
    target.submitBtn = null;
    target.statusBarView = null;
    target.errorTipTv = null;

    // The subclass fields are cleared first, then the base class releases its own.
    super.unbind();
  }
}
