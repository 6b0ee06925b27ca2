/*
 * Connects ForgetPwdActivity's annotated fields to views found under the activity's decor view or
 * a given root, and routes clicks on the area code, verify code and submit views to
 * target.onViewClicked. The three clickable views are kept in fields so unbind can later detach
 * their listeners. unbind also nulls every bound field on the activity and then lets
 * BaseActivity_ViewBinding clear its own bindings.
 */
package com.lanlenex.cnamecard.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.view.ClearEditText;

public class ForgetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPwdActivity target;

  private View view7f09008b;

  private View view7f09034a;

  private View view7f09094a;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the layout,
    // so a renamed or removed view is caught at bind time rather than as a later null.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.area_code_tv, "field 'areaCodeTv' and method 'onViewClicked'");
    target.areaCodeTv = Utils.castView(view, R.id.area_code_tv, "field 'areaCodeTv'", TextView.class);
    view7f09008b = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its reset is posted back
    // to the main thread, so a rapid double tap triggers one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", ClearEditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv' and method 'onViewClicked'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    view7f09034a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'newPwdEt'", ClearEditText.class);
    target.newPwdEyeCb = Utils.findRequiredViewAsType(source, R.id.new_pwd_eye_cb, "field 'newPwdEyeCb'", CheckBox.class);
    target.againNewPwdEt = Utils.findRequiredViewAsType(source, R.id.again_new_pwd_et, "field 'againNewPwdEt'", ClearEditText.class);
    target.againNewPwdEyeCb = Utils.findRequiredViewAsType(source, R.id.again_new_pwd_eye_cb, "field 'againNewPwdEyeCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view7f09094a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.areaCodeTv = null;
    target.phoneEt = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeTv = null;
    target.newPwdEt = null;
    target.newPwdEyeCb = null;
    target.againNewPwdEt = null;
    target.againNewPwdEyeCb = null;
    target.submitBtn = null;

    // Removing the listeners drops their references to target, since each anonymous listener
    // captures it.
    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
    view7f09034a.setOnClickListener(null);
    view7f09034a = null;
    view7f09094a.setOnClickListener(null);
    view7f09094a = null;

    super.unbind();
  }
}
