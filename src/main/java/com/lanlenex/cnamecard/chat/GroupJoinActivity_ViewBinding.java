/*
 * Wires GroupJoinActivity's four annotated view fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root.
 */
package com.lanlenex.cnamecard.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class GroupJoinActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GroupJoinActivity target;

  @UiThread
  public GroupJoinActivity_ViewBinding(GroupJoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupJoinActivity_ViewBinding(GroupJoinActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.groupAvatarTv = Utils.findRequiredViewAsType(source, R.id.group_avatar_tv, "field 'groupAvatarTv'", ImageView.class);
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'groupNameTv'", TextView.class);
    target.groupPeoplecountTv = Utils.findRequiredViewAsType(source, R.id.group_peoplecount_tv, "field 'groupPeoplecountTv'", TextView.class);
    target.joinGroupBtn = Utils.findRequiredViewAsType(source, R.id.join_group_btn, "field 'joinGroupBtn'", Button.class);
  }

  @Override
  public void unbind() {
    GroupJoinActivity target = this.target;
    // A second unbind fails fast, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupAvatarTv = null;
    target.groupNameTv = null;
    target.groupPeoplecountTv = null;
    target.joinGroupBtn = null;

    super.unbind();
  }
}
