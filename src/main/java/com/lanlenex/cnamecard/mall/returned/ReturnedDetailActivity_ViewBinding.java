/*
 * Binds ReturnedDetailActivity's recyclerView to the view with id rv, found in the window's decor
 * view or in a given root. unbind clears that reference so the activity no longer holds the view.
 */
package com.lanlenex.cnamecard.mall.returned;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public final class ReturnedDetailActivity_ViewBinding implements Unbinder {
  private ReturnedDetailActivity target;

  @UiThread
  public ReturnedDetailActivity_ViewBinding(ReturnedDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnedDetailActivity_ViewBinding(ReturnedDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReturnedDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
