/*
 * Shares an entity to Line through ShareSDK as plain text or as an image. Each method builds new
 * params holding a single field from the entity, sets the stored listener and shares. Neither
 * method sets a share type.
 */
package com.lanlenex.cnamecard.platform.line;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;

import com.lanlenex.cnamecard.model.ShareEntity;

public class LineShare {
	private PlatformActionListener platformActionListener;
	private ShareEntity shareEntity;
	public LineShare(PlatformActionListener platformActionListener,ShareEntity shareEntity){
		this.platformActionListener = platformActionListener;
		this.shareEntity = shareEntity;
	}
	public void shareText() {
		Platform platform = ShareSDK.getPlatform(Line.NAME);
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.setText(shareEntity.getContent());
		platform.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		platform.share(shareParams);//执行分享
	}
	public void shareImage() {
		Platform platform = ShareSDK.getPlatform(Line.NAME);
		Platform.ShareParams shareParams = new Platform.ShareParams();
		// Only the image URL is sent; the entity's text and link are not part of this share.
		shareParams.setImageUrl(shareEntity.getImageUrl());//分享展示的图片
		platform.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		platform.share(shareParams);
	}

}
