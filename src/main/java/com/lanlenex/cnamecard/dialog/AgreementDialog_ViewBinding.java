/*
 * Looks up the three AgreementDialog views in a given root view by ID and assigns them to the
 * dialog's fields, failing if any is missing or has the wrong type. unbind() nulls those fields
 * and drops the target reference.
 */
package com.lanlenex.cnamecard.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class AgreementDialog_ViewBinding implements Unbinder {
  private AgreementDialog target;

  @UiThread
  public AgreementDialog_ViewBinding(AgreementDialog target, View source) {
    this.target = target;

    target.app_dialog_descri = Utils.findRequiredViewAsType(source, R.id.app_dialog_descri, "field 'app_dialog_descri'", TextView.class);
    target.app_dialog_button1 = Utils.findRequiredViewAsType(source, R.id.app_dialog_button1, "field 'app_dialog_button1'", Button.class);
    target.app_dialog_button2 = Utils.findRequiredViewAsType(source, R.id.app_dialog_button2, "field 'app_dialog_button2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementDialog target = this.target;
    // A second unbind() call throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_dialog_descri = null;
    target.app_dialog_button1 = null;
    target.app_dialog_button2 = null;
  }
}
