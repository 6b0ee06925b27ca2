/*
 * Binds HomeSkinActivity's grid field to the home_bg_lv view, searching the decor view when built
 * from the activity alone, and clears that field on unbind before delegating to
 * BaseActivity_ViewBinding.
 */
package com.lanlenex.cnamecard.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class HomeSkinActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeSkinActivity target;

  @UiThread
  public HomeSkinActivity_ViewBinding(HomeSkinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSkinActivity_ViewBinding(HomeSkinActivity target, View source) {
    super(target, source);

    this.target = target;

    target.homeBgLv = Utils.findRequiredViewAsType(source, R.id.home_bg_lv, "field 'homeBgLv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeSkinActivity target = this.target;
    // Calling unbind a second time throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBgLv = null;

    super.unbind();
  }
}
