/*
 * Posts ShareEntity content to the Zalo feed through OpenAPIService.shareFeed, reporting the
 * result to the ZaloPluginCallback. Every method builds a new FeedData: the content becomes the
 * message, the access URL is both link and link source, and the title is the link title. Only the
 * thumbnail differs, taking the image URL in shareText and shareImage and the video URL in
 * shareVideo. It mirrors the friends sharer except that it calls shareFeed rather than
 * shareMessage.
 */
package com.lanlenex.cnamecard.platform.zalo.moments;

import android.content.Context;

import com.lanlenex.cnamecard.model.ShareEntity;
import com.zing.zalo.zalosdk.oauth.FeedData;
import com.zing.zalo.zalosdk.oauth.OpenAPIService;
import com.zing.zalo.zalosdk.oauth.ZaloPluginCallback;

public class ZaloMomentsShare {
    private ZaloPluginCallback zaloPluginCallback;
    private ShareEntity shareEntity;
    private Context mContext;

    public ZaloMomentsShare( ZaloPluginCallback zaloPluginCallback, ShareEntity shareEntity, Context mContext) {
        this.zaloPluginCallback = zaloPluginCallback;
        this.shareEntity = shareEntity;
        this.mContext = mContext;
    }


    public void shareText() {
        FeedData feedData = new FeedData();

        feedData.setMsg(shareEntity.getContent());
        feedData.setLink(shareEntity.getAccessUrl());

        feedData.setLinkTitle(shareEntity.getTitle());
        feedData.setLinkSource(shareEntity.getAccessUrl());
        // Wraps the image URL as a one-element thumbnail array.
        feedData.setLinkThumb(new String[]{shareEntity.getImageUrl()});

        // shareFeed posts to the feed, where the friends sharer calls shareMessage.
        OpenAPIService.getInstance().shareFeed(mContext, feedData, zaloPluginCallback);
    }

    public void shareImage() {
        FeedData feedData = new FeedData();

        feedData.setMsg(shareEntity.getContent());
        feedData.setLink(shareEntity.getAccessUrl());

        feedData.setLinkTitle(shareEntity.getTitle());
        feedData.setLinkSource(shareEntity.getAccessUrl());
        feedData.setLinkThumb(new String[]{shareEntity.getImageUrl()});

        OpenAPIService.getInstance().shareFeed(mContext, feedData, zaloPluginCallback);
    }

    public void shareVideo() {
        FeedData feedData = new FeedData();

        feedData.setMsg(shareEntity.getContent());
        feedData.setLink(shareEntity.getAccessUrl());

        feedData.setLinkTitle(shareEntity.getTitle());
        feedData.setLinkSource(shareEntity.getAccessUrl());
        // The video URL fills the thumbnail slot, while the link stays on the access URL.
        feedData.setLinkThumb(new String[]{shareEntity.getVideoUrl()});

        OpenAPIService.getInstance().shareFeed(mContext, feedData, zaloPluginCallback);
    }

}
