/*
 * Connects the nine view fields of TransferActivity to their layout ids when the binding is built
 * and sets them back to null on unbind. The superclass binding runs first when binding and last
 * when unbinding, around this class's own fields. A second unbind throws instead of clearing
 * twice.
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

public class TransferActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  /**
   * Non-null while bound; cleared in unbind, so a repeated call is detected.
   */
  private TransferActivity target;

  @UiThread
  public TransferActivity_ViewBinding(TransferActivity target) {
    // Binds against the window's decor view, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferActivity_ViewBinding(TransferActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type, so a mismatched layout fails at bind time rather than later.
    target.etView29 = Utils.findRequiredViewAsType(source, R.id.et_view_29, "field 'etView29'", EditText.class);
    target.tvView151 = Utils.findRequiredViewAsType(source, R.id.tv_view_151, "field 'tvView151'", TextView.class);
    target.etView30 = Utils.findRequiredViewAsType(source, R.id.et_view_30, "field 'etView30'", EditText.class);
    target.etView31 = Utils.findRequiredViewAsType(source, R.id.et_view_31, "field 'etView31'", EditText.class);
    target.tvView152 = Utils.findRequiredViewAsType(source, R.id.tv_view_152, "field 'tvView152'", TextView.class);
    target.btView20 = Utils.findRequiredViewAsType(source, R.id.bt_view_20, "field 'btView20'", Button.class);
    target.tvView153 = Utils.findRequiredViewAsType(source, R.id.tv_view_153, "field 'tvView153'", TextView.class);
    target.tvView154 = Utils.findRequiredViewAsType(source, R.id.tv_view_154, "field 'tvView154'", TextView.class);
    target.tvView155 = Utils.findRequiredViewAsType(source, R.id.tv_view_155, "field 'tvView155'", TextView.class);
  }

  @Override
  public void unbind() {
    TransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the exception above.
    this.target = null;

    target.etView29 = null;
    target.tvView151 = null;
    target.etView30 = null;
    target.etView31 = null;
    target.tvView152 = null;
    target.btView20 = null;
    target.tvView153 = null;
    target.tvView154 = null;
    target.tvView155 = null;

    // The superclass is unbound only after this class has cleared its own fields.
    super.unbind();
  }
}
