/*
 * Wires the three views of a grid cell into GroupSetingsGridApdater.ViewHolder by id, and clears
 * them again on unbind; findRequiredViewAsType uses the quoted field name in its error when a view
 * is missing or of the wrong type.
 */
package com.lanlenex.cnamecard.chat.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class GroupSetingsGridApdater$ViewHolder_ViewBinding implements Unbinder {
  private GroupSetingsGridApdater.ViewHolder target;

  @UiThread
  public GroupSetingsGridApdater$ViewHolder_ViewBinding(GroupSetingsGridApdater.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivOperation = Utils.findRequiredViewAsType(source, R.id.iv_operation, "field 'ivOperation'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSetingsGridApdater.ViewHolder target = this.target;
    // A second unbind throws, because target was nulled by the first; the holder's fields are then
    // nulled so they stop holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.ivOperation = null;
    target.tvName = null;
  }
}
