/*
 * Binds ConversationFragment's status bar spacer, list, empty-state text and outer layout from its
 * root view after the base fragment binding, and clears them on unbind. Each lookup requires the
 * view to exist, and each is cast to its type except the status bar spacer, which stays a plain
 * View. Unbind can run only once; a second call throws because target is already null.
 */
package com.lanlenex.cnamecard.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class ConversationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ConversationFragment target;

  @UiThread
  public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
    super(target, source);

    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.conversationLv = Utils.findRequiredViewAsType(source, R.id.conversation_lv, "field 'conversationLv'", ListView.class);
    target.conversationNoneTv = Utils.findRequiredViewAsType(source, R.id.conversation_none_tv, "field 'conversationNoneTv'", TextView.class);
    target.conversationLl = Utils.findRequiredViewAsType(source, R.id.conversation_ll, "field 'conversationLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConversationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.conversationLv = null;
    target.conversationNoneTv = null;
    target.conversationLl = null;

    // Base fields are cleared after this class's own fields.
    super.unbind();
  }
}
