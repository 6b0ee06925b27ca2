/*
 * Binds MusicGroupItemHolder's four views by id when constructed and sets them back to null on
 * unbind. All four are required, so a missing id makes construction fail. The goto_group view is
 * stored in the field named image.
 */
package com.lanlenex.cnamecard.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class MusicGroupItemHolder_ViewBinding implements Unbinder {
  private MusicGroupItemHolder target;

  @UiThread
  public MusicGroupItemHolder_ViewBinding(MusicGroupItemHolder target, View source) {
    this.target = target;

    target.groupImage = Utils.findRequiredViewAsType(source, R.id.group_image, "field 'groupImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.goto_group, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicGroupItemHolder target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupImage = null;
    target.name = null;
    target.count = null;
    target.image = null;
  }
}
