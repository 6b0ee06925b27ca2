/*
 * Shares an entity to KakaoTalk through ShareSDK as one image-type message. The constructor stores
 * the listener and entity and passes a package name to ShareUtils.isValidClient. shareText packs
 * title, content and link into the text and also sets them as separate params.
 */
package com.lanlenex.cnamecard.platform.kakao.talk;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.kakao.talk.KakaoTalk;

import com.lanlenex.cnamecard.model.ShareEntity;
import com.lanlenex.cnamecard.platform.ShareUtils;

public class KakaoTalkShare {
	private PlatformActionListener platformActionListener;
	private ShareEntity shareEntity;
	public KakaoTalkShare(PlatformActionListener platformActionListener,ShareEntity shareEntity){
		this.platformActionListener = platformActionListener;
		this.shareEntity = shareEntity;
		ShareUtils.isValidClient("com.kakao.talk");
	}
	/**
	 * 分享文字和链接
	 */
	public void shareText() {
		Platform plat = ShareSDK.getPlatform(KakaoTalk.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setSite(shareEntity.getSite());
		// Title and content are joined with no separator and the link follows on a new line: title
		// "A", content "B" and link "U" give "AB\nU". A null part appears as "null".
		sp.setText(shareEntity.getTitle()+shareEntity.getContent()+"\n"+shareEntity.getAccessUrl());
		sp.setTitle(shareEntity.getTitle());
		sp.setImageUrl(shareEntity.getImageUrl());
		sp.setUrl(shareEntity.getAccessUrl());
		sp.setShareType(Platform.SHARE_IMAGE);
		plat.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		plat.share(sp);
	}
}
