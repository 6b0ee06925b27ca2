/*
 * Connects the list and refresh views of RedemptionRecordActivity to their layout ids and clears
 * them again on unbind; a second unbind throws.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RedemptionRecordActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private RedemptionRecordActivity target;

  @UiThread
  public RedemptionRecordActivity_ViewBinding(RedemptionRecordActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedemptionRecordActivity_ViewBinding(RedemptionRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails at bind time if the id is missing or the view has a different type.
    target.rvView21 = Utils.findRequiredViewAsType(source, R.id.rv_view_21, "field 'rvView21'", RecyclerView.class);
    target.srlView10 = Utils.findRequiredViewAsType(source, R.id.srl_view_10, "field 'srlView10'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RedemptionRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.rvView21 = null;
    target.srlView10 = null;

    // The superclass is unbound after this class clears its own fields.
    super.unbind();
  }
}
