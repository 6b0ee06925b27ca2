/*
 * Shares an entity to Facebook Messenger through ShareSDK, either as a webpage with title, text,
 * image and link, or as an image share. The constructor stores the listener and entity and passes
 * a package name to ShareUtils.isValidClient. Each share method then builds new params and reports
 * through the listener.
 */
package com.lanlenex.cnamecard.platform.facebookmessenger;

import cn.sharesdk.facebookmessenger.FacebookMessenger;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lanlenex.cnamecard.model.ShareEntity;
import com.lanlenex.cnamecard.platform.ShareUtils;

public class FacebookMessengerShare {
	private PlatformActionListener platformActionListener;
	private ShareEntity shareEntity;
	public FacebookMessengerShare(PlatformActionListener platformActionListener,ShareEntity shareEntity){
		this.platformActionListener = platformActionListener;
		this.shareEntity = shareEntity;
		ShareUtils.isValidClient("com.facebook.orca");
	}

	/**
	 * 分享链接网页
	 */
	public void shareWebPage() {
		Platform platform = ShareSDK.getPlatform(FacebookMessenger.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(shareEntity.getContent());
		sp.setTitle(shareEntity.getTitle());
		sp.setImageUrl(shareEntity.getImageUrl());
		sp.setUrl(shareEntity.getAccessUrl());
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// The listener is attached before share so that the outcome callbacks of this share reach
		// it.
		platform.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		platform.share(sp);
	}

	public void shareImage() {
		Platform platform = ShareSDK.getPlatform(FacebookMessenger.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareEntity.getTitle());
		sp.setText(shareEntity.getContent());
		// The image goes in as a one-element array holding the entity's image URL, unlike the
		// single image URL used by the webpage share.
		sp.setImageArray(new String[]{shareEntity.getImageUrl()});
		sp.setShareType(Platform.SHARE_IMAGE);
		platform.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		platform.share(sp);
	}
}
