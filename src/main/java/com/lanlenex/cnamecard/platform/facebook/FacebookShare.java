/*
 * Shares an entity's content to Facebook through ShareSDK, as a webpage with a preview image, as a
 * video link, or as a plain webpage. Each method builds fresh share params from the entity held
 * since construction, attaches the stored listener to the platform and starts the share. Results
 * arrive only through that listener.
 */
package com.lanlenex.cnamecard.platform.facebook;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lanlenex.cnamecard.model.ShareEntity;

public class FacebookShare {
	private PlatformActionListener platformActionListener;
	private ShareEntity shareEntity;
	public FacebookShare(PlatformActionListener platformActionListener, ShareEntity shareEntity){
		this.platformActionListener = platformActionListener;
		this.shareEntity = shareEntity;
	}

	/**
	 * 图文分享
	 */
	public void shareImage() {
		// Sent as a webpage share, so the access URL is the shared item and the image only
		// illustrates it. The content goes out as a quote with a fixed hashtag.
		Platform platform = ShareSDK.getPlatform (Facebook.NAME);
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.setUrl(shareEntity.getAccessUrl());//分享URL
		shareParams.setImageUrl(shareEntity.getImageUrl());//分享展示的图片

		shareParams.setShareType(Platform.SHARE_WEBPAGE);
		shareParams.setQuote(shareEntity.getContent());
		shareParams.setHashtag("测试话题分享");
		platform.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		// 执行图文分享
		platform.share(shareParams);
	}
	public void shareVideo() {
		Platform platform = ShareSDK.getPlatform(Facebook.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareEntity.getTitle());
		sp.setText(shareEntity.getContent());
		// The video goes in as the share URL, next to the title and text, not as a path array.
		sp.setUrl(shareEntity.getVideoUrl());
		sp.setShareType(Platform.SHARE_VIDEO);
		platform.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		platform.share(sp);
	}
	public void shareWebPage() {
		Platform platform = ShareSDK.getPlatform(Facebook.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setUrl(shareEntity.getAccessUrl());
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setQuote(shareEntity.getContent());
		sp.setHashtag("测试话题分享");
		platform.setPlatformActionListener(platformActionListener);
		platform.share(sp);
	}
}
