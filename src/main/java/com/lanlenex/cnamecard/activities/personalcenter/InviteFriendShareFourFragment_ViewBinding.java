/*
 * Connects the four-page invite fragment's views, found under the given root, to its fields. It
 * routes taps on the invite button and the copy icon to onViewClicked through debouncing
 * listeners. The two clickable views are remembered so that unbind can strip their listeners and
 * also null the fragment's fields. The superclass binding is set up first and torn down last.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class InviteFriendShareFourFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Nulled by unbind; a null value means the binding was already cleared.
   */
  private InviteFriendShareFourFragment target;

  /**
   * Retained only so that unbind can detach this view's click listener.
   */
  private View inviteBtnView;
  private View shareCopyView;

  @UiThread
  public InviteFriendShareFourFragment_ViewBinding(final InviteFriendShareFourFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing. castView then verifies the widget type, so a
    // mismatched layout fails at bind time.
    view = Utils.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn' and method 'onViewClicked'");
    target.inviteBtn = Utils.castView(view, R.id.invite_btn, "field 'inviteBtn'", Button.class);
    inviteBtnView = view;
    // The debouncing wrapper drops a click that comes too soon after a previous one, so rapid
    // repeat taps do not trigger the share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_copy_iv, "field 'shareCopyIv' and method 'onViewClicked'");
    target.shareCopyIv = Utils.castView(view, R.id.share_copy_iv, "field 'shareCopyIv'", ImageView.class);
    shareCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.qrImgIv = Utils.findRequiredViewAsType(source, R.id.qr_img_iv, "field 'qrImgIv'", ImageView.class);
    target.shareLayoutRl = Utils.findRequiredViewAsType(source, R.id.share_layout_rl, "field 'shareLayoutRl'", RelativeLayout.class);
    target.downloadLinkTv = Utils.findRequiredViewAsType(source, R.id.download_link_tv, "field 'downloadLinkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteFriendShareFourFragment target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteBtn = null;
    target.shareCopyIv = null;
    target.qrImgIv = null;
    target.shareLayoutRl = null;
    target.downloadLinkTv = null;

    // Clearing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners.
    inviteBtnView.setOnClickListener(null);
    inviteBtnView = null;
    shareCopyView.setOnClickListener(null);
    shareCopyView = null;

    super.unbind();
  }
}
