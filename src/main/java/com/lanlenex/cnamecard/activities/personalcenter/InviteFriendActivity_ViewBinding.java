/*
 * Connects InviteFriendActivity's fields to its layout and sends clicks on the confirm button
 * layout to the activity's onClick. The three views are optional: if one is missing from the
 * layout, its field stays null instead of failing. Only the confirm layout is required, and it is
 * kept solely so unbind can detach its listener.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public final class InviteFriendActivity_ViewBinding implements Unbinder {
  private InviteFriendActivity target;

  private View confirmBtnLayoutView;

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    // Without a given root, the views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    View view;
    // findOptionalViewAsType returns null instead of throwing when the id is absent, but still
    // fails on a type mismatch.
    target.collectLayout = Utils.findOptionalViewAsType(source, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
    target.mInviteCode = Utils.findOptionalViewAsType(source, R.id.my_invite_code, "field 'mInviteCode'", TextView.class);
    target.mTwoDim = Utils.findOptionalViewAsType(source, R.id.two_dim, "field 'mTwoDim'", ImageView.class);
    // Required: a missing view throws. It is not stored on the activity; it is only used for its
    // click listener.
    view = Utils.findRequiredView(source, R.id.confirm_btn_layout, "method 'onClick'");
    confirmBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectLayout = null;
    target.mInviteCode = null;
    target.mTwoDim = null;

    confirmBtnLayoutView.setOnClickListener(null);
    confirmBtnLayoutView = null;
  }
}
