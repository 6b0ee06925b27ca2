/*
 * Binds three views of ShareCardToFriendActivity by resource id with Butter Knife: the friends
 * list, the sidebar tip text and the SideBar. It binds them when constructed and sets them back to
 * null in unbind before the base binding clears its own views. Both constructors are marked
 * @UiThread, and the one-argument form searches the window's decor view.
 */
package com.lanlenex.cnamecard.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.SideBar;

public class ShareCardToFriendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShareCardToFriendActivity target;

  @UiThread
  public ShareCardToFriendActivity_ViewBinding(ShareCardToFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCardToFriendActivity_ViewBinding(ShareCardToFriendActivity target, View source) {
    super(target, source);

    this.target = target;

    target.friendsLv = Utils.findRequiredViewAsType(source, R.id.friends_lv, "field 'friendsLv'", ListView.class);
    target.sidebarTipsTv = Utils.findRequiredViewAsType(source, R.id.sidebar_tips_tv, "field 'sidebarTipsTv'", TextView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
  }

  @Override
  public void unbind() {
    ShareCardToFriendActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendsLv = null;
    target.sidebarTipsTv = null;
    target.sidrbar = null;

    super.unbind();
  }
}
