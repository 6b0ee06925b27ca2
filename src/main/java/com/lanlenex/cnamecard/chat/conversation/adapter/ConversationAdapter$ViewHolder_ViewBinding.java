/*
 * Binds a ConversationAdapter.ViewHolder's view fields to the child views of one conversation row,
 * and clears them again. The constructor looks up each id under source and stores the match on the
 * holder. unbind() may run only once per binding, and afterwards every one of those nine fields is
 * null.
 */
package com.lanlenex.cnamecard.chat.conversation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class ConversationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConversationAdapter.ViewHolder target;

  @UiThread
  public ConversationAdapter$ViewHolder_ViewBinding(ConversationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has the wrong type,
    // so a layout change breaks binding at once instead of leaving a null field.
    target.headerFl = Utils.findRequiredViewAsType(source, R.id.header_fl, "field 'headerFl'", FrameLayout.class);
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", ImageView.class);
    target.privacyModeIv = Utils.findRequiredViewAsType(source, R.id.privacy_mode_iv, "field 'privacyModeIv'", ImageView.class);
    target.conversationNameTv = Utils.findRequiredViewAsType(source, R.id.conversation_name_tv, "field 'conversationNameTv'", TextView.class);
    target.conversationTimeTv = Utils.findRequiredViewAsType(source, R.id.conversation_time_tv, "field 'conversationTimeTv'", TextView.class);
    target.haveAtMeTv = Utils.findRequiredViewAsType(source, R.id.have_at_me_tv, "field 'haveAtMeTv'", TextView.class);
    target.conversationContentTv = Utils.findRequiredViewAsType(source, R.id.conversation_content_tv, "field 'conversationContentTv'", TextView.class);
    // Plain findRequiredView is used because this field is typed View and needs no cast.
    target.view = Utils.findRequiredView(source, R.id.bottom_line_view, "field 'view'");
    target.burnReadIv = Utils.findRequiredViewAsType(source, R.id.burn_read_iv, "field 'burnReadIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerFl = null;
    target.headerIv = null;
    target.privacyModeIv = null;
    target.conversationNameTv = null;
    target.conversationTimeTv = null;
    target.haveAtMeTv = null;
    target.conversationContentTv = null;
    target.view = null;
    target.burnReadIv = null;
  }
}
