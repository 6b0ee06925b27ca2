/*
 * Binds the home_bg_lv RecyclerView into HomeSkinActivity_backup's homeBgLv field and clears it
 * again on unbind, while the base binding handles the inherited views.
 */
package com.lanlenex.cnamecard.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class HomeSkinActivity_backup_ViewBinding extends BaseActivity_ViewBinding {
  private HomeSkinActivity_backup target;

  @UiThread
  public HomeSkinActivity_backup_ViewBinding(HomeSkinActivity_backup target) {
    // With no explicit root, view lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSkinActivity_backup_ViewBinding(HomeSkinActivity_backup target, View source) {
    super(target, source);

    this.target = target;

    target.homeBgLv = Utils.findRequiredViewAsType(source, R.id.home_bg_lv, "field 'homeBgLv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeSkinActivity_backup target = this.target;
    // A second unbind fails here because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBgLv = null;

    super.unbind();
  }
}
