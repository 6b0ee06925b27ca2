/*
 * Connects FriendListFragment's @BindView fields to views of the inflated layout. The constructor
 * runs the base fragment's bindings, then looks up each view by ID through Butter Knife's Utils,
 * which throws if a required view is missing or, for typed lookups, has the wrong class. unbind
 * clears the same fields and the base bindings. A second unbind call throws IllegalStateException
 * because target is already null.
 */
package com.lanlenex.cnamecard.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;
import com.lanlenex.cnamecard.view.SideBar;

public class FriendListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FriendListFragment target;

  @UiThread
  public FriendListFragment_ViewBinding(FriendListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.friendsLv = Utils.findRequiredViewAsType(source, R.id.friends_lv, "field 'friendsLv'", ListView.class);
    target.sidebarTipsTv = Utils.findRequiredViewAsType(source, R.id.sidebar_tips_tv, "field 'sidebarTipsTv'", TextView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
  }

  @Override
  public void unbind() {
    FriendListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.friendsLv = null;
    target.sidebarTipsTv = null;
    target.sidrbar = null;

    super.unbind();
  }
}
