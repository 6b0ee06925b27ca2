/*
 * Butter Knife binding for ForwardListAdapter.ViewHolder: the constructor finds the avatar, name
 * and divider views in a row and stores them on the holder, and unbind clears them, throwing if it
 * is called a second time.
 */
package com.lanlenex.cnamecard.chat.friend.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class ForwardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForwardListAdapter.ViewHolder target;

  /**
   * Each lookup throws with the field name in its message if the row lacks that required id.
   */
  @UiThread
  public ForwardListAdapter$ViewHolder_ViewBinding(ForwardListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", ImageView.class);
    target.conversationNameTv = Utils.findRequiredViewAsType(source, R.id.conversation_name_tv, "field 'conversationNameTv'", TextView.class);
    target.bottomLineView = Utils.findRequiredViewAsType(source, R.id.bottom_line_view, "field 'bottomLineView'", TextView.class);
  }

  /**
   * There is no base binding, so unbind only sets the three holder fields to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ForwardListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerIv = null;
    target.conversationNameTv = null;
    target.bottomLineView = null;
  }
}
