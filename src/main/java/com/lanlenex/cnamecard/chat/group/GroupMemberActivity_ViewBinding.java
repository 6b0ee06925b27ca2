/*
 * Binds GroupMemberActivity's RecyclerView field to R.id.group_member_lv and releases it on
 * unbind, extending the base activity binding. The one-argument constructor searches from the
 * window's decor view. unbind clears target, so a second call throws.
 */
package com.lanlenex.cnamecard.chat.group;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class GroupMemberActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GroupMemberActivity target;

  @UiThread
  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberActivity_ViewBinding(GroupMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with the quoted field name in its message if no view with this id exists or the view
    // is of the wrong type.
    target.groupMemberLv = Utils.findRequiredViewAsType(source, R.id.group_member_lv, "field 'groupMemberLv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupMemberActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupMemberLv = null;

    super.unbind();
  }
}
