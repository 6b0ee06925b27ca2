/*
 * Connects the share fragment's fields to views in the inflated layout and sends clicks on the
 * invite button and the copy icon to its onViewClicked. The source view must contain every listed
 * id. A missing id or a wrong view type makes the Utils lookup throw, naming the quoted field.
 * unbind reverses the work: it nulls the fragment's view fields, detaches both click listeners,
 * then lets the base binding clean up. A second call throws.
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

public class InviteFriendShareThreeFragment_ViewBinding extends BaseFragment_ViewBinding {
    private InviteFriendShareThreeFragment target;

    /**
     * Kept so unbind can remove the listeners this constructor installed.
     */
    private View inviteBtnClickView;
    private View shareCopyClickView;

    @UiThread
    public InviteFriendShareThreeFragment_ViewBinding(final InviteFriendShareThreeFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn' and method 'onViewClicked'");
        target.inviteBtn = Utils.castView(view, R.id.invite_btn, "field 'inviteBtn'", Button.class);
        inviteBtnClickView = view;
        // A debouncing listener keeps a quick double tap from calling the handler twice.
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
        // These three views take no listener, so each is looked up and cast in one call.
        target.qrImgIv = Utils.findRequiredViewAsType(source, R.id.qr_img_iv, "field 'qrImgIv'", ImageView.class);
        target.shareLayoutRl = Utils.findRequiredViewAsType(source, R.id.share_layout_rl, "field 'shareLayoutRl'", RelativeLayout.class);
        target.downloadLinkTv = Utils.findRequiredViewAsType(source, R.id.download_link_tv, "field 'downloadLinkTv'", TextView.class);
    }

    @Override
    public void unbind() {
        InviteFriendShareThreeFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inviteBtn = null;
        target.shareCopyIv = null;
        target.qrImgIv = null;
        target.shareLayoutRl = null;
        target.downloadLinkTv = null;

        // Clearing the listeners drops the anonymous classes' reference to the fragment.
        inviteBtnClickView.setOnClickListener(null);
        inviteBtnClickView = null;
        shareCopyClickView.setOnClickListener(null);
        shareCopyClickView = null;

        super.unbind();
    }
}
