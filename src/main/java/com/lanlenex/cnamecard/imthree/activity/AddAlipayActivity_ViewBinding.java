/*
 * Connects AddAlipayActivity's view fields to the views in its layout by id, and clears them again
 * on unbind.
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

public class AddAlipayActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private AddAlipayActivity target;

  @UiThread
  public AddAlipayActivity_ViewBinding(AddAlipayActivity target) {
    // Without an explicit source the activity's window decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAlipayActivity_ViewBinding(AddAlipayActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different class.
    target.realName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", EditText.class);
    target.selectBank = Utils.findRequiredViewAsType(source, R.id.select_bank, "field 'selectBank'", EditText.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verifyCode'", EditText.class);
    target.fetchVerifyCode = Utils.findRequiredViewAsType(source, R.id.fetch_verify_code, "field 'fetchVerifyCode'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AddAlipayActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realName = null;
    target.selectBank = null;
    target.verifyCode = null;
    target.fetchVerifyCode = null;
    target.saveBtn = null;

    super.unbind();
  }
}
