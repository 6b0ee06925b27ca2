/*
 * Variant of the invite share screen using the fragment_invite_friend_share_two layout. initData
 * builds the registration link from the inherited pid and pname, then encodes a square QR bitmap
 * on a worker thread and hands it to the UI thread. The invite button opens OnekeyShare with the
 * same link, and the copy icon copies the text of downloadLinkTv. shareFriend reads shareLink,
 * which is set only in initData.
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

public class InviteFriendShareTwoFragment extends BaseFragment {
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
     * Invite URL shared by the QR code and the share dialog. It is null before initData.
     */
    private String shareLink;

    @Override
    protected int layoutResource() {
        return R.layout.fragment_invite_friend_share_two;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // 133 dp in pixels, used as both sides of the QR bitmap.
        final int qrWidth = DensityUtils.dip2px(getContext(), 133f);
        // pname is percent-encoded so characters such as spaces or '&' stay inside the
        // passportName value.
        shareLink = com.mf.BuildConfig.REG_INVITE_URL + "/#/pages/reg/reg?passportID=" + pid +"&passportName=" +Uri.encode(pname)+"&isShare=true";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Encoding is done off the UI thread, and the result is delivered through
                // runOnUiThread below.
                final Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(shareLink, qrWidth, qrWidth);
                Activity activity = getActivity();
                // After detaching there is no activity to post to, so the bitmap is discarded.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Guards against the binding having been cleared before this runs.
                        if (qrImgIv != null) {
                            qrImgIv.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.invite_btn, R.id.share_copy_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invite_btn:
                shareFriend();
                break;
            case R.id.share_copy_iv:
                // The copied text comes from the displayed TextView, not from shareLink.
                CommonUtils.copyTextToClipBoard(getContext(), downloadLinkTv.getText().toString());
            default:
                break;
        }
    }

    /**
     * Renders shareLayoutRl to a bitmap and saves it to the gallery. It must be called while the
     * views are bound.
     */
    public void saveShareImg() {
        Bitmap bitmap = BitmapUtils.loadBitmapFromView(shareLayoutRl);
        BitmapUtils.saveImageToGallery(getContext(), bitmap);
    }

    private void shareFriend() {
        MainPageData data = SharedH5Data.instance().getUserProfile();
        // Without a cached user profile the share dialog is skipped.
        if (data != null) {
            String title = getString(R.string.invite_share_title, data.getRealName());
            String content = getString(R.string.invite_share_content);
            OnekeyShare oks = new OnekeyShare();
            oks.setTitle(title);
            oks.setSite(title);
            oks.setUrl(shareLink);
            oks.setText(content);
            oks.setSiteUrl(shareLink);
            oks.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo));
            // Success is the only outcome reported, with a toast. onError and onCancel do nothing.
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
            oks.show(getContext());
        }
    }
}
