/*
 * Connects a share-grid row holder to the icon and name views inside its inflated item layout, and
 * later disconnects them. ButterKnife.bind in the holder's constructor leads here. Each view is
 * looked up by id and cast, and a missing or wrongly typed view throws at once instead of leaving
 * a null field.
 */
package com.lanlenex.cnamecard.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class BottomShareDialog$ShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BottomShareDialog.ShareAdapter.ViewHolder target;

  @UiThread
  public BottomShareDialog$ShareAdapter$ViewHolder_ViewBinding(
      BottomShareDialog.ShareAdapter.ViewHolder target, View source) {
    this.target = target;

    target.platformIconIv = Utils.findRequiredViewAsType(source, R.id.platform_icon_iv, "field 'platformIconIv'", ImageView.class);
    target.platformNameTv = Utils.findRequiredViewAsType(source, R.id.platform_name_tv, "field 'platformNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomShareDialog.ShareAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.platformIconIv = null;
    target.platformNameTv = null;
  }
}
