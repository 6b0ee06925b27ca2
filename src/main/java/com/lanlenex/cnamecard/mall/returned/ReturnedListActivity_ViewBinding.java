/*
 * Finds the view with id rv under the given root, or by default under ReturnedListActivity's decor
 * view, and stores it in the activity's recyclerView. unbind drops that reference.
 */
package com.lanlenex.cnamecard.mall.returned;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public final class ReturnedListActivity_ViewBinding implements Unbinder {
  private ReturnedListActivity target;

  @UiThread
  public ReturnedListActivity_ViewBinding(ReturnedListActivity target) {
    // This one-argument form searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnedListActivity_ViewBinding(ReturnedListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReturnedListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
