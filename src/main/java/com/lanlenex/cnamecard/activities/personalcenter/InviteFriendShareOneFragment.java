/*
 * Shows one invite-a-friend page. It assembles a registration link from the user's passport id and
 * name, turns it into a QR code on a background thread, and shows that in qrImgIv. The invite
 * button shares the link via OnekeyShare, and the copy icon copies the displayed download link.
 * initData must run before shareFriend, because it is what assigns shareLink. The generated view
 * binding supplies the views and dispatches both clicks to onViewClicked.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment;
import com.lanlenex.cnamecard.utils.BitmapUtils;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.mf.data.SharedH5Data;
import com.mf.protocol.main.MainPageData;
import com.mf.utils.DensityUtils;
import com.mf.utils.QRCodeUtil;

import java.util.HashMap;

public class InviteFriendShareOneFragment extends BaseFragment {

    @BindView(R.id.invite_btn)
    Button inviteBtn;
    @BindView(R.id.share_copy_iv)
    ImageView shareCopyIv;
    @BindView(R.id.qr_img_iv)
    ImageView qrImgIv;
    @BindView(R.id.share_layout_rl)
    RelativeLayout shareLayoutRl;
    @BindView(R.id.download_link_tv)
    TextView downloadLinkTv;
    /**
     * Registration URL assigned in initData and null before it; used by both the QR code and the
     * share dialog.
     */
    private String shareLink;

    @Override
    protected int layoutResource() {
        return R.layout.fragment_invite_friend_share_one;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initData() {
        // Used for both dimensions, so the QR bitmap comes out square.
        final int qrWidth = DensityUtils.dip2px(getContext(), 133);
        // pid and pname are fields of BaseFragment. Uri.encode escapes the name so that reserved
        // characters stay inside the parameter; for example "A&B" becomes "A%26B".
        shareLink = com.mf.BuildConfig.REG_EXAMPLE_URL + "/#/pages/reg/reg?passportID=" + pid + "&passportName=" + Uri.encode(pname) + "&isShare=true";
        // QR encoding is done on a new thread, and the bitmap is handed back to the UI thread
        // afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(shareLink, qrWidth, qrWidth);
                Activity activity = getActivity();
                // A detached fragment has no activity to post to, so the result is simply dropped.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Because unbind nulls qrImgIv, this check skips the update if the views
                        // went away before encoding finished.
                        if (qrImgIv != null) {
                            qrImgIv.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.invite_btn, R.id.share_copy_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invite_btn:
                shareFriend();
                break;
            case R.id.share_copy_iv:
                // This copies the current text of downloadLinkTv, not shareLink.
                CommonUtils.copyTextToClipBoard(getContext(), downloadLinkTv.getText().toString());
                break;
        }
    }

    /**
     * Captures shareLayoutRl, QR code included, as a bitmap and saves it to the gallery through
     * BitmapUtils; the views must still be bound.
     */
    public void saveShareImg() {
        Bitmap bitmap = BitmapUtils.loadBitmapFromView(shareLayoutRl);
        BitmapUtils.saveImageToGallery(getContext(), bitmap);
    }

    private void shareFriend() {
        // A missing user profile makes this a no-op, and no share dialog is shown.
        MainPageData mainPageData = SharedH5Data.instance().getUserProfile();
        if (mainPageData != null) {
            // The user's real name fills the title template, and that title is also set as the
            // site name.
            String shareTitle = getString(R.string.invite_share_title, mainPageData.getRealName());
            String text = getString(R.string.invite_share_content);
            OnekeyShare oks = new OnekeyShare();
            oks.setTitle(shareTitle);
            oks.setSite(shareTitle);
            oks.setUrl(shareLink);
            oks.setText(text);
            oks.setSiteUrl(shareLink);
            oks.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo));
            // Success shows a toast; errors and cancellations produce no feedback.
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    toast(R.string.share_success);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            // 启动分享GUI
            oks.show(getContext());
        }
    }
}
