/*
 * Binds the activity's single text input, the view with id text, into its field named context
 * after the base binding has run, and clears that field again on unbind.
 */
package com.lanlenex.cnamecard.hypermedia;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public final class InputTextActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InputTextActivity target;

  @UiThread
  public InputTextActivity_ViewBinding(InputTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputTextActivity_ViewBinding(InputTextActivity target, View source) {
    super(target, source);
    this.target = target;

    target.context = Utils.findRequiredViewAsType(source, R.id.text, "field 'context'", EditText.class);
  }

  @Override
  public void unbind() {
    InputTextActivity target = this.target;
    // A repeated unbind throws because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.context = null;

    super.unbind();
  }
}
