/*
 * Binds the activity's five annotated view fields to their layout views by id after the base class
 * binds its own, and clears all five on unbind so the activity no longer holds those views.
 */
package com.lanlenex.cnamecard.cauthentication;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class AuthenticationStatusActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthenticationStatusActivity target;

  @UiThread
  public AuthenticationStatusActivity_ViewBinding(AuthenticationStatusActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationStatusActivity_ViewBinding(AuthenticationStatusActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.real_name_iv = Utils.findRequiredViewAsType(source, R.id.real_name_iv, "field 'real_name_iv'", ImageView.class);
    target.authBtn = Utils.findRequiredViewAsType(source, R.id.auth_btn, "field 'authBtn'", Button.class);
    target.bank_auth_btn = Utils.findRequiredViewAsType(source, R.id.bank_auth_btn, "field 'bank_auth_btn'", Button.class);
    target.authStatusRl = Utils.findRequiredViewAsType(source, R.id.auth_status_rl, "field 'authStatusRl'", RelativeLayout.class);
    // statusBarView is looked up as a plain View, so no type check applies to it, unlike the other
    // four fields.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
  }

  @Override
  public void unbind() {
    AuthenticationStatusActivity target = this.target;
    // Because target is nulled on the first unbind, a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.real_name_iv = null;
    target.authBtn = null;
    target.bank_auth_btn = null;
    target.authStatusRl = null;
    target.statusBarView = null;

    super.unbind();
  }
}
