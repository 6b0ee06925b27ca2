/*
 * Binds the avatar ImageView, two TextViews and the RecyclerView of a CityServiceActivity to views
 * in its layout, after the base binding has bound its own views. Every lookup is required and
 * checks the view's type, so a missing id fails at bind time. unbind can run only once. It clears
 * these four fields and then the base ones.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class CityServiceActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private CityServiceActivity target;

  @UiThread
  public CityServiceActivity_ViewBinding(CityServiceActivity target) {
    // The decor view is the root of the whole window, so the search covers the activity's entire
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityServiceActivity_ViewBinding(CityServiceActivity target, View source) {
    super(target, source);

    this.target = target;

    // The RecyclerView must exist before CityServiceActivity.initDatas sets its layout manager and
    // adapter.
    target.ivView30 = Utils.findRequiredViewAsType(source, R.id.iv_view_30, "field 'ivView30'", ImageView.class);
    target.tvView100 = Utils.findRequiredViewAsType(source, R.id.tv_view_100, "field 'tvView100'", TextView.class);
    target.tvView101 = Utils.findRequiredViewAsType(source, R.id.tv_view_101, "field 'tvView101'", TextView.class);
    target.rvView16 = Utils.findRequiredViewAsType(source, R.id.rv_view_16, "field 'rvView16'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CityServiceActivity target = this.target;
    // A second unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivView30 = null;
    target.tvView100 = null;
    target.tvView101 = null;
    target.rvView16 = null;

    super.unbind();
  }
}
