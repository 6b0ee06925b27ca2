/*
 * Attaches the activity's RecyclerView and SwipeRefreshLayout fields to views found by id under a
 * source view, and detaches them again. The single-argument constructor uses the window's decor
 * view as that source. unbind can run only once: a second call throws because the target has
 * already been cleared.
 */
package com.lanlenex.cnamecard.chat.moments;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class MomentMsgActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MomentMsgActivity target;

  @UiThread
  public MomentMsgActivity_ViewBinding(MomentMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentMsgActivity_ViewBinding(MomentMsgActivity target, View source) {
    super(target, source);

    this.target = target;

    target.momentsMsgLv = Utils.findRequiredViewAsType(source, R.id.moments_msg_lv, "field 'momentsMsgLv'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MomentMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.momentsMsgLv = null;
    target.swipeLayout = null;

    super.unbind();
  }
}
