/*
 * Sends ShareEntity content to WeChat Moments through ShareSDK, reporting results to the
 * PlatformActionListener passed in at construction. Each method gets the Moments platform, fills a
 * new ShareParams, attaches the listener, then calls share. shareText and shareImage post the same
 * webpage card built from the access URL, and shareVideo posts a video share pointing at the video
 * URL. The constructor runs the same client check as the friends sharer.
 */
package com.lanlenex.cnamecard.platform.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lanlenex.cnamecard.model.ShareEntity;
import com.lanlenex.cnamecard.platform.ShareUtils;

public class WechatMomentsShare {
    private PlatformActionListener platformActionListener;
    private ShareEntity shareEntity;

    public WechatMomentsShare(PlatformActionListener platformActionListener, ShareEntity shareEntity) {
        this.platformActionListener = platformActionListener;
        this.shareEntity = shareEntity;
        // Checks for the WeChat client by its package name, because Moments posts go through the
        // same app; no branch here depends on the result.
        ShareUtils.isValidClient("com.tencent.mm");
    }

    public void shareText() {
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams param = new Platform.ShareParams();
        param.setText(shareEntity.getContent());
        param.setTitle(shareEntity.getTitle());
        param.setImageUrl(shareEntity.getImageUrl());
        param.setUrl(shareEntity.getAccessUrl());
        // With a webpage share type, content, title and image URL become a link card to the access
        // URL.
        param.setShareType(Platform.SHARE_WEBPAGE);
        // Attaching the listener right before share() ensures this call's result goes to the
        // listener held by this instance.
        wechatMoments.setPlatformActionListener(platformActionListener);
        wechatMoments.share(param);
    }

    /**
     * Identical to shareText, so the image is posted only as the thumbnail of a webpage card.
     */
    public void shareImage() {
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams param = new Platform.ShareParams();
        param.setText(shareEntity.getContent());
        param.setTitle(shareEntity.getTitle());
        param.setImageUrl(shareEntity.getImageUrl());
        param.setUrl(shareEntity.getAccessUrl());
        param.setShareType(Platform.SHARE_WEBPAGE);
        wechatMoments.setPlatformActionListener(platformActionListener);
        wechatMoments.share(param);
    }

    public void shareVideo() {
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams param = new Platform.ShareParams();
        param.setText(shareEntity.getContent());
        param.setTitle(shareEntity.getTitle());
        // The video URL is used as the link here, unlike the access URL used by the other two
        // methods.
        param.setUrl(shareEntity.getVideoUrl());
        param.setImageUrl(shareEntity.getImageUrl());
        param.setShareType(Platform.SHARE_VIDEO);
        wechatMoments.setPlatformActionListener(platformActionListener);
        wechatMoments.share(param);
    }

}
