/*
 * Binds RegisterActivity's phone and invitation inputs, the get-code button and the area-code view
 * by resource ID, failing if any of them is missing. The button and the area-code view also get
 * debouncing click listeners that forward to onViewClicked, which tells them apart by view ID.
 * Those two views are kept in fields so unbind can detach the listeners after clearing the
 * activity's fields.
 */
package com.lanlenex.cnamecard.activities.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.ClearEditText;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  private View getVerifyCodeBtnView;
  private View areaCodeTvView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.loginAccountTv = Utils.findRequiredViewAsType(source, R.id.login_account_tv, "field 'loginAccountTv'", ClearEditText.class);
    target.invitationCodeEt = Utils.findRequiredViewAsType(source, R.id.invitation_code_et, "field 'invitationCodeEt'", ClearEditText.class);
    // Looked up as a plain view first, so the same reference serves both the cast field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.get_verify_code_btn, "field 'getVerifyCodeBtn' and method 'onViewClicked'");
    target.getVerifyCodeBtn = Utils.castView(view, R.id.get_verify_code_btn, "field 'getVerifyCodeBtn'", Button.class);
    getVerifyCodeBtnView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.areaCodeTv, "field 'areaCodeTv' and method 'onViewClicked'");
    target.areaCodeTv = Utils.castView(view, R.id.areaCodeTv, "field 'areaCodeTv'", TextView.class);
    areaCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginAccountTv = null;
    target.invitationCodeEt = null;
    target.getVerifyCodeBtn = null;
    target.areaCodeTv = null;

    // Removing the listeners drops their reference to the activity.
    getVerifyCodeBtnView.setOnClickListener(null);
    getVerifyCodeBtnView = null;
    areaCodeTvView.setOnClickListener(null);
    areaCodeTvView = null;

    super.unbind();
  }
}
