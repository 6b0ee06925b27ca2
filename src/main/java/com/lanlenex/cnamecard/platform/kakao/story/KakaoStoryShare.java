/*
 * Shares an entity to KakaoStory through ShareSDK as text, image or video. The constructor stores
 * the listener and entity and passes a package name to ShareUtils.isValidClient. Each share method
 * fills new params with site, text, title, image and link from the entity, sets the listener and
 * shares. shareText and shareImage build identical params, and both use the image share type.
 */
package com.lanlenex.cnamecard.platform.kakao.story;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.kakao.story.KakaoStory;

import com.lanlenex.cnamecard.model.ShareEntity;
import com.lanlenex.cnamecard.platform.ShareUtils;

public class KakaoStoryShare {
	private PlatformActionListener platformActionListener;
	private ShareEntity shareEntity;
	public KakaoStoryShare(PlatformActionListener platformActionListener,ShareEntity shareEntity){
		this.platformActionListener = platformActionListener;
		this.shareEntity = shareEntity;
		ShareUtils.isValidClient("com.kakao.story");
	}
	/**
	 * 分享文字和链接
	 */
	public void shareText() {
		Platform plat = ShareSDK.getPlatform(KakaoStory.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setSite(shareEntity.getSite());
		// Null or empty content is replaced by one space, so the text is never empty: content ""
		// gives " ", while "Hi" passes through unchanged.
		sp.setText(TextUtils.isEmpty(shareEntity.getContent())? " " : shareEntity.getContent());
		sp.setTitle(shareEntity.getTitle());
		sp.setImageUrl(shareEntity.getImageUrl());
		sp.setUrl(shareEntity.getAccessUrl());
		sp.setShareType(Platform.SHARE_IMAGE);
		plat.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		plat.share(sp);
	}

	/**
	 * 分享图片和链接
	 */
	public void shareImage() {
		Platform plat = ShareSDK.getPlatform(KakaoStory.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setSite(shareEntity.getSite());
		sp.setText(TextUtils.isEmpty(shareEntity.getContent())? " " : shareEntity.getContent());
		sp.setTitle(shareEntity.getTitle());
		sp.setImageUrl(shareEntity.getImageUrl());
		sp.setUrl(shareEntity.getAccessUrl());
		sp.setShareType(Platform.SHARE_IMAGE);
		plat.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		plat.share(sp);
	}

	/**
	 * 分享视频和链接
	 */
	public void shareVideo() {
		Platform plat = ShareSDK.getPlatform(KakaoStory.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setSite(shareEntity.getSite());
		sp.setText(TextUtils.isEmpty(shareEntity.getContent())? " " : shareEntity.getContent());
		sp.setTitle(shareEntity.getTitle());
		sp.setImageUrl(shareEntity.getImageUrl());
		// The video URL is given as a one-element path array, alongside the link and image, under
		// the video share type.
		sp.setVideoPathArray(new String[]{shareEntity.getVideoUrl()});
		sp.setUrl(shareEntity.getAccessUrl());
		sp.setShareType(Platform.SHARE_VIDEO);
		plat.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		plat.share(sp);
	}
}
