/*
 * Connects AddingBankActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's matching field and routes taps on the send-code and save buttons to
 * the activity's onClick. unbind undoes this by clearing those fields and listeners; it may run
 * only once, and a second call throws IllegalStateException.
 */
package com.lanlenex.cnamecard.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class AddingBankActivity_ViewBinding implements Unbinder {
  private AddingBankActivity target;

  private View fetchVerifyCodeView;

  private View saveBtnView;

  @UiThread
  public AddingBankActivity_ViewBinding(AddingBankActivity target) {
    // With only the activity given, views are looked up under its window's decor view, so this
    // works only after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddingBankActivity_ViewBinding(final AddingBankActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fetch_verify_code, "field 'mVerifySendBtn' and method 'onClick'");
    target.mVerifySendBtn = Utils.castView(view, R.id.fetch_verify_code, "field 'mVerifySendBtn'", TextView.class);
    fetchVerifyCodeView = view;
    // DebouncingOnClickListener forwards a tap to onClick and drops further clicks until it
    // re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mMobileNumber'", EditText.class);
    target.mBankCard = Utils.findRequiredViewAsType(source, R.id.bank_card, "field 'mBankCard'", EditText.class);
    target.mRealName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealName'", EditText.class);
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'mVerifyCode'", EditText.class);
    target.select_bank = Utils.findRequiredViewAsType(source, R.id.select_bank, "field 'select_bank'", EditText.class);
    // The save button is wired only for clicks and the activity keeps no field for it, so the view
    // is held here for unbind.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddingBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a repeated unbind fail the check above.
    this.target = null;

    target.mVerifySendBtn = null;
    target.mMobileNumber = null;
    target.mBankCard = null;
    target.mRealName = null;
    target.mVerifyCode = null;
    target.select_bank = null;

    fetchVerifyCodeView.setOnClickListener(null);
    fetchVerifyCodeView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
