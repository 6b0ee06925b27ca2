/*
 * Connects RegisterVerifyCodeActivity to its layout. The constructor finds the phone text, the
 * code input and the resend button inside the given root view and stores them in the activity's
 * fields. The resend and check buttons both send clicks to the same onViewClicked, which tells
 * them apart by view id, and their debouncing listeners drop rapid repeat taps. unbind clears the
 * fields and listeners and throws if called a second time.
 */
package com.lanlenex.cnamecard.activities.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.ClearEditText;

public class RegisterVerifyCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterVerifyCodeActivity target;

  private View viewGetVerifyCodeTv;

  private View viewCheckSms;

  @UiThread
  public RegisterVerifyCodeActivity_ViewBinding(RegisterVerifyCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterVerifyCodeActivity_ViewBinding(final RegisterVerifyCodeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.sendPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.send_phone_num_tv, "field 'sendPhoneNumTv'", TextView.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", ClearEditText.class);
    View view;
    // The resend button is both a field and a click target, so the found view is cast to TextView
    // for the field and also kept untyped for its listener.
    view = Utils.findRequiredView(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv' and method 'onViewClicked'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    viewGetVerifyCodeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The check button has no field in the activity; the view is kept only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.check_sms, "method 'onViewClicked'");
    viewCheckSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterVerifyCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendPhoneNumTv = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeTv = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    viewGetVerifyCodeTv.setOnClickListener(null);
    viewGetVerifyCodeTv = null;
    viewCheckSms.setOnClickListener(null);
    viewCheckSms = null;

    super.unbind();
  }
}
