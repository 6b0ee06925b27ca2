/*
 * Looks up the RecyclerView with id group_listview in the activity's view tree and assigns it to
 * groupListLv, failing if it is absent. unbind clears that field before the superclass unbinds,
 * and throws IllegalStateException if the bindings were already cleared.
 */
package com.lanlenex.cnamecard.chat;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class ForwardGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForwardGroupActivity target;

  @UiThread
  public ForwardGroupActivity_ViewBinding(ForwardGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardGroupActivity_ViewBinding(ForwardGroupActivity target, View source) {
    super(target, source);
    this.target = target;

    target.groupListLv = Utils.findRequiredViewAsType(source, R.id.group_listview, "field 'groupListLv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForwardGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupListLv = null;

    super.unbind();
  }
}
