/*
 * Shares ShareEntity content to WhatsApp through ShareSDK, with results sent to the listener given
 * at construction. Unlike the WeChat sharers, each method sets only the one field its kind of
 * share needs, and there is no client check in the constructor.
 */
package com.lanlenex.cnamecard.platform.whatsapp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.whatsapp.WhatsApp;

import com.lanlenex.cnamecard.model.ShareEntity;

public class WhatsAppShare {
    private PlatformActionListener platformActionListener;
    private ShareEntity shareEntity;

    public WhatsAppShare(PlatformActionListener platformActionListener, ShareEntity shareEntity) {
        this.platformActionListener = platformActionListener;
        this.shareEntity = shareEntity;
    }

    public void shareText() {
        Platform platform = ShareSDK.getPlatform(WhatsApp.NAME);
        Platform.ShareParams param = new Platform.ShareParams();
        // Only the content text is set, and no share type is chosen for this request.
        param.setText(shareEntity.getContent());
        platform.setPlatformActionListener(platformActionListener);
        platform.share(param);
    }

    public void shareImage() {
        Platform platform = ShareSDK.getPlatform(WhatsApp.NAME);
        Platform.ShareParams param = new Platform.ShareParams();
        param.setImageUrl(shareEntity.getImageUrl());
        platform.setPlatformActionListener(platformActionListener);
        // Setting the type after the listener is harmless, since both are in place before share()
        // is called.
        param.setShareType(Platform.SHARE_IMAGE);
        platform.share(param);
    }

    public void shareVideo() {
        Platform platform = ShareSDK.getPlatform(WhatsApp.NAME);
        Platform.ShareParams param = new Platform.ShareParams();
        // The video URL is passed in the file-path field, not the URL field, together with the
        // video share type.
        param.setFilePath(shareEntity.getVideoUrl());
        param.setShareType(Platform.SHARE_VIDEO);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(param);
    }

}
