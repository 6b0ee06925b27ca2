/*
 * Builds a ShareSDK share request for the WeChat friends platform from a ShareEntity and passes it
 * to the SDK, with the outcome reported to the PlatformActionListener given at construction. Each
 * share method looks up the platform, fills a fresh ShareParams, attaches the listener and then
 * calls share, so calls share no state beyond the two fields. shareText and shareImage send the
 * same webpage card, while shareVideo links to the video URL instead.
 */
package com.lanlenex.cnamecard.platform.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lanlenex.cnamecard.model.ShareEntity;
import com.lanlenex.cnamecard.platform.ShareUtils;

public class WechatShare {
    /**
     * Receives the SDK's completion, error and cancel callbacks; it is reattached to the platform
     * on every share call.
     */
    private PlatformActionListener platformActionListener;
    private ShareEntity shareEntity;

    public WechatShare(PlatformActionListener platformActionListener, ShareEntity shareEntity) {
        this.platformActionListener = platformActionListener;
        this.shareEntity = shareEntity;
        // Checks for the WeChat client by its package name; nothing in this class branches on the
        // outcome of this call.
        ShareUtils.isValidClient("com.tencent.mm");
    }

    public void shareText() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams param = new Platform.ShareParams();
        param.setText(shareEntity.getContent());
        param.setTitle(shareEntity.getTitle());
        param.setImageUrl(shareEntity.getImageUrl());
        param.setUrl(shareEntity.getAccessUrl());
        // As a webpage share, the content, title and image URL form a link card that opens the
        // access URL.
        param.setShareType(Platform.SHARE_WEBPAGE);
        // The listener is set before share() so it is registered before the SDK starts the share.
        platform.setPlatformActionListener(platformActionListener);
        platform.share(param);
    }

    /**
     * Sends exactly the same parameters as shareText, so the image appears only as the card's
     * thumbnail.
     */
    public void shareImage() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams param = new Platform.ShareParams();
        param.setText(shareEntity.getContent());
        param.setTitle(shareEntity.getTitle());
        param.setImageUrl(shareEntity.getImageUrl());
        param.setUrl(shareEntity.getAccessUrl());
        param.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(param);
    }

    public void shareVideo() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams param = new Platform.ShareParams();
        param.setText(shareEntity.getContent());
        param.setTitle(shareEntity.getTitle());
        // The video URL takes the place of the access URL as the link, and the image URL still
        // supplies the cover.
        param.setUrl(shareEntity.getVideoUrl());
        param.setImageUrl(shareEntity.getImageUrl());
        param.setShareType(Platform.SHARE_VIDEO);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(param);
    }

}
