/*
 * Shares an entity to Twitter through ShareSDK as text, as text with an image, or as a video-type
 * post. Each method builds new params from the entity stored at construction, attaches the stored
 * listener and starts the share. Completion, error and cancel callbacks go to that listener.
 */
package com.lanlenex.cnamecard.platform.twitter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.twitter.Twitter;

import com.lanlenex.cnamecard.model.ShareEntity;

public class TwitterShare {
	private PlatformActionListener platformActionListener;
	private ShareEntity shareEntity;
	public TwitterShare(PlatformActionListener platformActionListener, ShareEntity shareEntity){
		this.platformActionListener = platformActionListener;
		this.shareEntity = shareEntity;
	}

	/**
	 * 分享文字
	 */
	public void shareText() {
		Platform platform = ShareSDK.getPlatform(Twitter.NAME);
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.setText(shareEntity.getContent());//分享文字
		platform.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		// 执行分享
		platform.share(shareParams);
	}

	/**
	 * 图文分享
	 */
	public void shareImage() {
		Platform platform = ShareSDK.getPlatform(Twitter.NAME);
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.setText(shareEntity.getContent());//分享的文字
		// Image and text go in together, with no explicit share type set.
		shareParams.setImageUrl(shareEntity.getImageUrl());//分享展示的图片
		platform.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		// 执行图文分享
		platform.share(shareParams);
	}

	public void shareVideo() {
		Platform platform = ShareSDK.getPlatform(Twitter.NAME);
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.setText(shareEntity.getContent());//分享的文字
		// The content text is the only entity value sent with the video type.
		shareParams.setShareType(Platform.SHARE_VIDEO);
		platform.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		// 执行分享
		platform.share(shareParams);
	}
}
