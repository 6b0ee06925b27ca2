/*
 * Binds MusicItemHolder's four views by id when constructed and nulls them on unbind. Each lookup
 * is required, so a row layout missing any of those ids makes construction fail.
 */
package com.lanlenex.cnamecard.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class MusicItemHolder_ViewBinding implements Unbinder {
  private MusicItemHolder target;

  @UiThread
  public MusicItemHolder_ViewBinding(MusicItemHolder target, View source) {
    this.target = target;

    // Each view is also cast to its field's type, so a view with the right id but another class
    // fails as well.
    target.music_info_layout = Utils.findRequiredViewAsType(source, R.id.music_info_layout, "field 'music_info_layout'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.exchange = Utils.findRequiredViewAsType(source, R.id.exchange, "field 'exchange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicItemHolder target = this.target;
    // A second unbind throws, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.music_info_layout = null;
    target.name = null;
    target.status = null;
    target.exchange = null;
  }
}
