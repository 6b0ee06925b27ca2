/*
 * Binds ImageGroupsActivity's recyclerView field to the view with id image_groups, searched in the
 * decor view unless a source view is passed. The lookup is optional, so a layout without that id
 * leaves the field null instead of throwing. unbind clears the field and throws if called a second
 * time.
 */
package com.lanlenex.cnamecard.activities.pictrues;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public final class ImageGroupsActivity_ViewBinding implements Unbinder {
  private ImageGroupsActivity target;

  @UiThread
  public ImageGroupsActivity_ViewBinding(ImageGroupsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageGroupsActivity_ViewBinding(ImageGroupsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.image_groups, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImageGroupsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
