/*
 * Binds BillActivity's two header text views, its recycler view, its refresh layout and its two
 * total text views to views found by id, and clears them on unbind.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BillActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private BillActivity target;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(BillActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvView163 = Utils.findRequiredViewAsType(source, R.id.tv_view_163, "field 'tvView163'", TextView.class);
    target.tvView164 = Utils.findRequiredViewAsType(source, R.id.tv_view_164, "field 'tvView164'", TextView.class);
    target.rvView24 = Utils.findRequiredViewAsType(source, R.id.rv_view_24, "field 'rvView24'", RecyclerView.class);
    // The refresh layout is looked up as SmartRefreshLayout, so the view with id srl_view_12 must
    // be of that type.
    target.srlView12 = Utils.findRequiredViewAsType(source, R.id.srl_view_12, "field 'srlView12'", SmartRefreshLayout.class);
    target.tvView171 = Utils.findRequiredViewAsType(source, R.id.tv_view_171, "field 'tvView171'", TextView.class);
    target.tvView172 = Utils.findRequiredViewAsType(source, R.id.tv_view_172, "field 'tvView172'", TextView.class);
  }

  @Override
  public void unbind() {
    BillActivity target = this.target;
    // target is nulled before the fields, so unbinding a second time throws IllegalStateException
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvView163 = null;
    target.tvView164 = null;
    target.rvView24 = null;
    target.srlView12 = null;
    target.tvView171 = null;
    target.tvView172 = null;

    // The superclass bindings are released last, after this class's own fields.
    super.unbind();
  }
}
