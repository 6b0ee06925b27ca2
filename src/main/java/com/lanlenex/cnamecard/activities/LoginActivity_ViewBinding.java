/*
 * Connects LoginActivity's views to its fields and its click handler, and later releases them. The
 * two-argument constructor runs the base binding first, then looks up each view by id, casts it to
 * the field's type and stores it on the target. The six clickable views are also kept in view_*
 * fields so unbind can detach their listeners. Every listener forwards to the single
 * target.onViewClicked, which has to tell the views apart by id. unbind clears the fields and the
 * listeners, then calls the base unbind; a second call throws.
 */
package com.lanlenex.cnamecard.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.view.ClearEditText;

/**
 * ButterKnife binding of LoginActivity, in the form of the other checked-in bindings (no annotation
 * processor runs): the ten fields and the six clicks of onViewClicked.
 */
public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; it doubles as the already-unbound flag.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the listener; register_tv has a click but no field on the
   * activity.
   */
  private View view_register_tv;
  private View view_area_code_tv;
  private View view_login_btn;
  private View view_language_set_tv;
  private View view_forget_pwd_tv;
  private View view_get_verify_code_tv;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base class binds its fields first, before this class's own lookups.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    // castView throws if the found view is not a Button.
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view_login_btn = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // has handled the first one, so a double tap on login fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // eyeCb and the other views without a click are only found and typed; they get no listener and
    // no view_* field.
    target.eyeCb = Utils.findRequiredViewAsType(source, R.id.eye_cb, "field 'eyeCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "field 'forgetPwdTv' and method 'onViewClicked'");
    target.forgetPwdTv = Utils.castView(view, R.id.forget_pwd_tv, "field 'forgetPwdTv'", TextView.class);
    view_forget_pwd_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginPwdTv = Utils.findRequiredViewAsType(source, R.id.login_pwd_tv, "field 'loginPwdTv'", ClearEditText.class);
    target.loginAccountTv = Utils.findRequiredViewAsType(source, R.id.login_account_tv, "field 'loginAccountTv'", ClearEditText.class);
    target.loginTypeCb = Utils.findRequiredViewAsType(source, R.id.login_type_cb, "field 'loginTypeCb'", CheckBox.class);
    target.verifyCodePanel = Utils.findRequiredViewAsType(source, R.id.verify_code_panel, "field 'verifyCodePanel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.area_code_tv, "field 'areaCodeTv' and method 'onViewClicked'");
    target.areaCodeTv = Utils.castView(view, R.id.area_code_tv, "field 'areaCodeTv'", TextView.class);
    view_area_code_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_set_tv, "field 'languageSetTv' and method 'onViewClicked'");
    target.languageSetTv = Utils.castView(view, R.id.language_set_tv, "field 'languageSetTv'", TextView.class);
    view_language_set_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv' and method 'onViewClicked'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    view_get_verify_code_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for the click only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onViewClicked'");
    view_register_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of on the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds the views after unbind.
    target.loginBtn = null;
    target.eyeCb = null;
    target.forgetPwdTv = null;
    target.loginPwdTv = null;
    target.loginAccountTv = null;
    target.loginTypeCb = null;
    target.verifyCodePanel = null;
    target.areaCodeTv = null;
    target.languageSetTv = null;
    target.getVerifyCodeTv = null;

    // Listeners are removed as well, because each anonymous listener holds the target and would
    // keep it reachable from the views.
    view_register_tv.setOnClickListener(null);
    view_register_tv = null;
    view_area_code_tv.setOnClickListener(null);
    view_area_code_tv = null;
    view_login_btn.setOnClickListener(null);
    view_login_btn = null;
    view_language_set_tv.setOnClickListener(null);
    view_language_set_tv = null;
    view_forget_pwd_tv.setOnClickListener(null);
    view_forget_pwd_tv = null;
    view_get_verify_code_tv.setOnClickListener(null);
    view_get_verify_code_tv = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
