/*
 * Binds MessageBoxItemHolder's views by id on construction and releases them on unbind. Four views
 * are required, so a missing one makes construction fail. namecard_head is optional and leaves its
 * field null when the layout has none.
 */
package com.lanlenex.cnamecard.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class MessageBoxItemHolder_ViewBinding implements Unbinder {
  private MessageBoxItemHolder target;

  @UiThread
  public MessageBoxItemHolder_ViewBinding(MessageBoxItemHolder target, View source) {
    this.target = target;

    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.relativeTime = Utils.findRequiredViewAsType(source, R.id.relative_time, "field 'relativeTime'", TextView.class);
    // Optional lookup: null rather than a failure when namecard_head is absent.
    target.namecardHead = Utils.findOptionalViewAsType(source, R.id.namecard_head, "field 'namecardHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageBoxItemHolder target = this.target;
    // Unbinding twice throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.name = null;
    target.source = null;
    target.relativeTime = null;
    target.namecardHead = null;
  }
}
