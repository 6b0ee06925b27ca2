/*
 * Builds a registration invite link for the current user, turns it into a QR code on a background
 * thread, and lets the user share that link through the OnekeyShare dialog or copy the text shown
 * in downloadLinkTv. initData sets shareLink first. Both the QR code and shareFriend read it, so
 * sharing depends on initData having run. The view fields are filled by the matching binding class
 * and nulled on unbind, which is why the UI-thread callback checks qrImgIv before using it.
 * saveShareImg is public so a host can save a snapshot of shareLayoutRl to the gallery.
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

public class InviteFriendShareThreeFragment extends BaseFragment {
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
     * Registration URL carrying the inherited pid and the URI-encoded pname. It stays null until
     * initData runs.
     */
    private String shareLink;

    @Override
    protected int layoutResource() {
        return R.layout.fragment_invite_friend_share_three;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // 133 dp converted to pixels for the current screen density. The same value is used for
        // width and height, so the QR code is square.
        final int qrWidth = DensityUtils.dip2px(getContext(), 133f);
        // Uri.encode escapes pname, so a space becomes %20 and cannot break the query string. pid
        // is appended as it is.
        shareLink = com.mf.BuildConfig.REG_INVITE_URL + "/#/pages/reg/reg?passportID=" + pid +"&passportName=" +Uri.encode(pname)+"&isShare=true";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // QR encoding runs off the main thread. Only the finished bitmap is posted back to
                // the UI thread.
                final Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(shareLink, qrWidth, qrWidth);
                final Activity activity = getActivity();
                // The fragment may be detached while encoding runs. getActivity then returns null
                // and the bitmap is dropped.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // unbind sets qrImgIv to null, so a view that was torn down before this
                        // runnable executes is skipped.
                        if (qrImgIv != null) {
                            qrImgIv.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Both bound views route here through debouncing listeners installed by the binding class.
     */
    @OnClick({R.id.invite_btn, R.id.share_copy_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invite_btn:
                shareFriend();
                break;
            case R.id.share_copy_iv:
                // Copies whatever text downloadLinkTv currently shows, not shareLink.
                CommonUtils.copyTextToClipBoard(getContext(), downloadLinkTv.getText().toString());
            default:
                break;
        }
    }

    /**
     * Draws shareLayoutRl into a bitmap and stores it in the device gallery. It needs the views
     * bound, because shareLayoutRl is null before binding and after unbind.
     */
    public void saveShareImg() {
        Bitmap bitmap = BitmapUtils.loadBitmapFromView(shareLayoutRl);
        BitmapUtils.saveImageToGallery(getContext(), bitmap);
    }

    private void shareFriend() {
        MainPageData data = SharedH5Data.instance().getUserProfile();
        // When no user profile is cached, nothing is shown.
        if (data != null) {
            // The user's real name is formatted into the title, and the same title is also used as
            // the site name.
            String title = getString(R.string.invite_share_title, data.getRealName());
            String content = getString(R.string.invite_share_content);
            OnekeyShare oks = new OnekeyShare();
            oks.setTitle(title);
            oks.setSite(title);
            oks.setUrl(shareLink);
            oks.setText(content);
            oks.setSiteUrl(shareLink);
            oks.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo));
            // Only a completed share gives feedback, a toast. Errors and cancellations produce no
            // message.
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
