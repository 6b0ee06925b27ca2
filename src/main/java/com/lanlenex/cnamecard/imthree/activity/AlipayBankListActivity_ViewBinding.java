/*
 * Looks up the account list and the add button for AlipayBankListActivity by id and sets them on
 * its fields; unbind clears them again.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class AlipayBankListActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private AlipayBankListActivity target;

  @UiThread
  public AlipayBankListActivity_ViewBinding(AlipayBankListActivity target) {
    // The one-argument form searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipayBankListActivity_ViewBinding(AlipayBankListActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another class raises an exception naming the field.
    target.rvView22 = Utils.findRequiredViewAsType(source, R.id.rv_view_22, "field 'rvView22'", RecyclerView.class);
    target.btView17 = Utils.findRequiredViewAsType(source, R.id.bt_view_17, "field 'btView17'", TextView.class);
  }

  @Override
  public void unbind() {
    AlipayBankListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView22 = null;
    target.btView17 = null;

    super.unbind();
  }
}
