/*
 * Binds the chat main screen's views to fields of ChatMainActivity after the base binding has run,
 * and clears them again on unbind. The one-argument constructor uses the activity's window decor
 * view as the lookup root, and the two-argument one searches a given root. Each lookup must find a
 * view of the stated type or it fails, quoting the field name in the error. Unbind may run once
 * per binding: it nulls the activity's fields, then hands off to the base class.
 */
package com.lanlenex.cnamecard.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.MyRadioGroup;

public class ChatMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks this binding as cleared.
   */
  private ChatMainActivity target;

  @UiThread
  public ChatMainActivity_ViewBinding(ChatMainActivity target) {
    // The whole window's decor view is the lookup root, so any view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMainActivity_ViewBinding(ChatMainActivity target, View source) {
    // The base binding runs first, so inherited fields are set before this class's own fields.
    super(target, source);

    this.target = target;

    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", FrameLayout.class);
    target.conversationRb = Utils.findRequiredViewAsType(source, R.id.conversation_rb, "field 'conversationRb'", RadioButton.class);
    target.conversationUnreadTv = Utils.findRequiredViewAsType(source, R.id.conversation_unread_tv, "field 'conversationUnreadTv'", TextView.class);
    target.friendListRb = Utils.findRequiredViewAsType(source, R.id.friendList_rb, "field 'friendListRb'", RadioButton.class);
    target.friendListUnreadTv = Utils.findRequiredViewAsType(source, R.id.friendList_unread_tv, "field 'friendListUnreadTv'", TextView.class);
    target.momentsRb = Utils.findRequiredViewAsType(source, R.id.moments_rb, "field 'momentsRb'", RadioButton.class);
    target.mineRb = Utils.findRequiredViewAsType(source, R.id.mine_rb, "field 'mineRb'", RadioButton.class);
    target.menuPanelRg = Utils.findRequiredViewAsType(source, R.id.menu_panel_rg, "field 'menuPanelRg'", MyRadioGroup.class);
  }

  @Override
  public void unbind() {
    ChatMainActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.conversationRb = null;
    target.conversationUnreadTv = null;
    target.friendListRb = null;
    target.friendListUnreadTv = null;
    target.momentsRb = null;
    target.mineRb = null;
    target.menuPanelRg = null;

    // Base fields are cleared last, the reverse of the constructor, which binds them first.
    super.unbind();
  }
}
