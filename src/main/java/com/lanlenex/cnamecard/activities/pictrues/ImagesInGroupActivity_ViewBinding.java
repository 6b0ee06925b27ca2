/*
 * Binds three ImagesInGroupActivity fields. mSelectedCommand and recyclerView use optional typed
 * lookups, and emptyLayout uses a plain findViewById; all are searched in the decor view unless a
 * source view is passed. A missing id leaves the field null in each case. recyclerView uses the
 * same image_groups id as ImageGroupsActivity. unbind nulls the target first, so a second call
 * throws, and then clears all three fields.
 */
package com.lanlenex.cnamecard.activities.pictrues;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public final class ImagesInGroupActivity_ViewBinding implements Unbinder {
  private ImagesInGroupActivity target;

  @UiThread
  public ImagesInGroupActivity_ViewBinding(ImagesInGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagesInGroupActivity_ViewBinding(ImagesInGroupActivity target, View source) {
    this.target = target;

    target.mSelectedCommand = Utils.findOptionalViewAsType(source, R.id.selected_command, "field 'mSelectedCommand'", TextView.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.image_groups, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = source.findViewById(R.id.no_data_ll);
  }

  @Override
  public void unbind() {
    ImagesInGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedCommand = null;
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
