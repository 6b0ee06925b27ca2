/*
 * Binds InviteFriendShareTwoFragment's five view fields from the source view and routes clicks on
 * invite_btn and share_copy_iv to onViewClicked through debouncing listeners. Lookups throw with
 * the quoted field name if an id is missing or has the wrong type. unbind works once: it nulls the
 * fields, removes both listeners, then calls the base binding's unbind.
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

public class InviteFriendShareTwoFragment_ViewBinding extends BaseFragment_ViewBinding {
    private InviteFriendShareTwoFragment target;

    /**
     * Held only so unbind can detach the listener set below.
     */
    private View inviteBtnClickView;
    private View shareCopyClickView;

    @UiThread
    public InviteFriendShareTwoFragment_ViewBinding(final InviteFriendShareTwoFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn' and method 'onViewClicked'");
        target.inviteBtn = Utils.castView(view, R.id.invite_btn, "field 'inviteBtn'", Button.class);
        inviteBtnClickView = view;
        // The debounce keeps a rapid double tap from opening two share dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_copy_iv, "field 'shareCopyIv' and method 'onViewClicked'");
        target.shareCopyIv = Utils.castView(view, R.id.share_copy_iv, "field 'shareCopyIv'", ImageView.class);
        shareCopyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are only looked up, with no click handling.
        target.qrImgIv = Utils.findRequiredViewAsType(source, R.id.qr_img_iv, "field 'qrImgIv'", ImageView.class);
        target.shareLayoutRl = Utils.findRequiredViewAsType(source, R.id.share_layout_rl, "field 'shareLayoutRl'", RelativeLayout.class);
        target.downloadLinkTv = Utils.findRequiredViewAsType(source, R.id.download_link_tv, "field 'downloadLinkTv'", TextView.class);
    }

    @Override
    public void unbind() {
        InviteFriendShareTwoFragment target = this.target;
        // Bindings can be cleared only once, and a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inviteBtn = null;
        target.shareCopyIv = null;
        target.qrImgIv = null;
        target.shareLayoutRl = null;
        target.downloadLinkTv = null;

        // Removing listeners releases their captured reference to the fragment.
        inviteBtnClickView.setOnClickListener(null);
        inviteBtnClickView = null;
        shareCopyClickView.setOnClickListener(null);
        shareCopyClickView = null;

        super.unbind();
    }
}
