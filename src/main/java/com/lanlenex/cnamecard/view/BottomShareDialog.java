/*
 * Bottom-anchored dialog that lists share platforms in a grid and sends the current share content
 * to the one the user taps. The constructor builds mList from the platforms ShareSDK reports, and
 * the nested adapter renders that list. The item-click listener uses the tapped position to pick a
 * per-platform share helper, then a share method chosen by the entity's share type. setShareData
 * must supply the entity before any tap, because the click path reads it without a null check.
 * Results come back through platformActionListener, or through zaloPluginCallback for the two Zalo
 * entries.
 */
package com.lanlenex.cnamecard.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.facebookmessenger.FacebookMessenger;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.kakao.story.KakaoStory;
import cn.sharesdk.kakao.talk.KakaoTalk;
import cn.sharesdk.line.Line;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.model.PlatformEntity;
import com.lanlenex.cnamecard.model.ShareEntity;
import com.lanlenex.cnamecard.platform.facebook.FacebookShare;
import com.lanlenex.cnamecard.platform.facebookmessenger.FacebookMessengerShare;
import com.lanlenex.cnamecard.platform.kakao.story.KakaoStoryShare;
import com.lanlenex.cnamecard.platform.kakao.talk.KakaoTalkShare;
import com.lanlenex.cnamecard.platform.line.LineShare;
import com.lanlenex.cnamecard.platform.twitter.TwitterShare;
import com.lanlenex.cnamecard.platform.wechat.friends.WechatShare;
import com.lanlenex.cnamecard.platform.wechat.moments.WechatMomentsShare;
import com.lanlenex.cnamecard.platform.whatsapp.WhatsAppShare;
import com.lanlenex.cnamecard.platform.zalo.friends.ZaloShare;
import com.lanlenex.cnamecard.platform.zalo.moments.ZaloMomentsShare;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.mob.tools.utils.ResHelper;
import com.zing.zalo.zalosdk.oauth.ZaloPluginCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BottomShareDialog extends Dialog {

    private Context mContext;
    /**
     * Filled once in the constructor and shared by the adapter and the click listener, so a grid
     * position indexes the same entry in both.
     */
    List<PlatformEntity> mList = new ArrayList<PlatformEntity>();
    private GridView platform_gv;
    /**
     * Content to share; null until setShareData is called.
     */
    private ShareEntity shareEntity;

    public BottomShareDialog(Context context) {
        super(context);
        this.mContext = context;
        Platform[] platformList = ShareSDK.getPlatformList();
        if (platformList != null) {
            for (int i = 0; i < platformList.length; i++) {
                Platform platform = platformList[i];
                String platformName = platform.getName();
                // Resource names are derived from the platform name: for a platform named Twitter
                // the icon is looked up as ssdk_oks_classic_twitter and the label as ssdk_twitter,
                // both lowercased.
                String platformIcon = "ssdk_oks_classic_" + platformName;
                int nameResId = ResHelper.getStringRes(context, "ssdk_" + platformName.toLowerCase());
                int iconResId = ResHelper.getBitmapRes(context, platformIcon.toLowerCase());
                PlatformEntity platformEntity = new PlatformEntity();
                platformEntity.setPlatName(platformName);
                platformEntity.setPlatform(platformList[i]);
                platformEntity.setIcon(iconResId);
                platformEntity.setName(context.getString(nameResId));
                mList.add(platformEntity);
                // The loop stops after index 1, so at most the first two platforms ShareSDK
                // reports are added, whatever the length of its list.
                if (i == 1)
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // requestWindowFeature must run before setContentView, so the title bar is removed before
        // any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // FLAG_DIM_BEHIND makes dimAmount take effect.
        // Plain assignment also replaces every other flag already set on the window.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Half-strength dim over the activity behind the dialog.
        lp.dimAmount = 0.50f;
        mContext.getResources().getDisplayMetrics();
        // Anchors the dialog to the lower edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.MyDialogAnimationBottom);
        // A fully transparent window background leaves only the share_dialog layout visible,
        // without the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setAttributes(lp);
        // Runs after setAttributes, so the full-width, content-height size is the last layout
        // written to the window.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        platform_gv = findViewById(R.id.platform_gv);
        // The adapter is created here, after the constructor has filled mList, so the grid sees
        // the complete list.
        platform_gv.setAdapter(new ShareAdapter());
        platform_gv.setOnItemClickListener(listener);
    }

    /**
     * Maps the tapped entry to a share helper by comparing its platform name, then to a method by
     * share type. Type 0 sends text (a web page for Facebook), type 1 sends an image, and any
     * other type sends a video. Messenger always shares a web page and KakaoTalk always shares
     * text, whatever the type. Line does nothing for a type other than 0 or 1, and a name that
     * matches no branch is ignored.
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PlatformEntity data = mList.get(position);
            final String platformName = data.getPlatName();
            if (platformName.equals(Wechat.NAME)) {
                WechatShare wechatShare = new WechatShare(platformActionListener, shareEntity);
                if (shareEntity.getShareType() == 0) {
                    wechatShare.shareText();
                } else if (shareEntity.getShareType() == 1) {
                    wechatShare.shareImage();
                } else {
                    wechatShare.shareVideo();
                }
            } else if (platformName.equals(WechatMoments.NAME)) {
                WechatMomentsShare wechatMomentsShare = new WechatMomentsShare(platformActionListener, shareEntity);
                if (shareEntity.getShareType() == 0) {
                    wechatMomentsShare.shareText();
                } else if (shareEntity.getShareType() == 1) {
                    wechatMomentsShare.shareImage();
                } else {
                    wechatMomentsShare.shareVideo();
                }
            } else if (platformName.equals(Facebook.NAME)) {
                FacebookShare facebookShare = new FacebookShare(platformActionListener, shareEntity);
                if (shareEntity.getShareType() == 0) {
                    facebookShare.shareWebPage();
                } else if (shareEntity.getShareType() == 1) {
                    facebookShare.shareImage();
                } else {
                    facebookShare.shareVideo();
                }
            } else if (platformName.equals(FacebookMessenger.NAME)) {
                FacebookMessengerShare facebookMessengerShare = new FacebookMessengerShare(platformActionListener, shareEntity);
                if (shareEntity.getShareType() == 0) {
                    facebookMessengerShare.shareWebPage();
                } else if (shareEntity.getShareType() == 1) {
                    facebookMessengerShare.shareWebPage();
                } else {
                    facebookMessengerShare.shareWebPage();
                }
            } else if (platformName.equals(Twitter.NAME)) {
                TwitterShare twitterShare = new TwitterShare(platformActionListener, shareEntity);
                if (shareEntity.getShareType() == 0) {
                    twitterShare.shareText();
                } else if (shareEntity.getShareType() == 1) {
                    twitterShare.shareImage();
                } else {
                    twitterShare.shareVideo();
                }
            } else if (platformName.equals(Line.NAME)) {
                LineShare lineShare = new LineShare(platformActionListener, shareEntity);
                if (shareEntity.getShareType() == 0) {
                    lineShare.shareText();
                } else if (shareEntity.getShareType() == 1) {
                    lineShare.shareImage();
                }
            } else if (platformName.equals(KakaoTalk.NAME)) {
                KakaoTalkShare kakaoTalkShare = new KakaoTalkShare(platformActionListener, shareEntity);
                if (shareEntity.getShareType() == 0) {
                    kakaoTalkShare.shareText();
                } else if (shareEntity.getShareType() == 1) {
                    kakaoTalkShare.shareText();
                } else {
                    kakaoTalkShare.shareText();
                }
            } else if (platformName.equals(KakaoStory.NAME)) {
                KakaoStoryShare kakaoStoryShare = new KakaoStoryShare(platformActionListener, shareEntity);
                if (shareEntity.getShareType() == 0) {
                    kakaoStoryShare.shareText();
                } else if (shareEntity.getShareType() == 1) {
                    kakaoStoryShare.shareImage();
                } else {
                    kakaoStoryShare.shareVideo();
                }
            } else if (platformName.equals(WhatsApp.NAME)) {
                WhatsAppShare whatsAppShare = new WhatsAppShare(platformActionListener, shareEntity);
                if (shareEntity.getShareType() == 0) {
                    whatsAppShare.shareText();
                } else if (shareEntity.getShareType() == 1) {
                    whatsAppShare.shareImage();
                } else {
                    whatsAppShare.shareVideo();
                }
            } else if (platformName.equals("Zalo")) {
                ZaloShare zaloShare = new ZaloShare(zaloPluginCallback, shareEntity, mContext);
                if (shareEntity.getShareType() == 0) {
                    zaloShare.shareText();
                } else if (shareEntity.getShareType() == 1) {
                    zaloShare.shareImage();
                } else {
                    zaloShare.shareVideo();
                }
            } else if (platformName.equals("ZaloMoments")) {
                ZaloMomentsShare zaloMomentsShare = new ZaloMomentsShare(zaloPluginCallback, shareEntity, mContext);
                if (shareEntity.getShareType() == 0) {
                    zaloMomentsShare.shareText();
                } else if (shareEntity.getShareType() == 1) {
                    zaloMomentsShare.shareImage();
                } else {
                    zaloMomentsShare.shareVideo();
                }
            }
        }
    };

    /**
     * Shared by every ShareSDK-based helper. Only a completed share gives feedback, a
     * share_success toast; errors and cancellations are dropped silently.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            CommonUtils.toastMsg(mContext,R.string.share_success);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    /**
     * Passed to both Zalo helpers; the success flag and error code are ignored, so a Zalo share
     * shows no outcome to the user.
     */
    private ZaloPluginCallback zaloPluginCallback = new ZaloPluginCallback() {
        @Override
        public void onResult(boolean isSuccess, int requestDataResult, String userID, String errorCode) {

        }
    };

    /**
     * The share type is read at tap time, so a later call changes what the next tap sends.
     */
    public void setShareData(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    /**
     * Adapts mList to the grid, reusing recycled cells through a holder stored as the cell's tag.
     */
    public class ShareAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;

        public ShareAdapter() {
            layoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; the click listener relies on the position, not the
            // id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            PlatformEntity platformEntity = mList.get(position);
            ViewHolder viewHolder;
            // A new cell is inflated and bound only when none is recycled. A recycled cell already
            // carries its holder as the tag, so the lookup by id is skipped.
            if (convertView == null) {
                // Inflated with a null parent, so layout parameters on the root of share_item are
                // not applied by the grid.
                convertView = layoutInflater.inflate(R.layout.share_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Both views are reset on every call, since a recycled cell still shows the previous
            // platform.
            viewHolder.platformNameTv.setText(platformEntity.getName());
            viewHolder.platformIconIv.setImageResource(platformEntity.getIcon());
            return convertView;
        }

        /**
         * Holds the two row views; ButterKnife.bind fills the annotated fields from the item view
         * and fails if either id is missing.
         */
        class ViewHolder {
            @BindView(R.id.platform_icon_iv)
            ImageView platformIconIv;
            @BindView(R.id.platform_name_tv)
            TextView platformNameTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);

            }
        }
    }
}
