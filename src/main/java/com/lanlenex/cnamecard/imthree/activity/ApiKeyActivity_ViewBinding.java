/*
 * Connects ApiKeyActivity's list and refresh layout fields to their views by id and clears them on
 * unbind. It searches the window's decor view unless a root is passed, and it lets the base
 * binding run first.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApiKeyActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private ApiKeyActivity target;

  @UiThread
  public ApiKeyActivity_ViewBinding(ApiKeyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApiKeyActivity_ViewBinding(ApiKeyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvView20 = Utils.findRequiredViewAsType(source, R.id.rv_view_20, "field 'rvView20'", RecyclerView.class);
    target.srlView9 = Utils.findRequiredViewAsType(source, R.id.srl_view_9, "field 'srlView9'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ApiKeyActivity target = this.target;
    // A repeated unbind throws, since target is set to null on the first call. The base class
    // unbinds after both fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView20 = null;
    target.srlView9 = null;

    super.unbind();
  }
}
