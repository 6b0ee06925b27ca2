// Stand-in for RongCloud RTC's cn.rongcloud.rtc.stream.local.RongRTCAVOutputStream (RongCloud RTC, a vendor SDK, not served here; no media or network):
// a local stream; two are the same stream when kind and tag match.
package cn.rongcloud.rtc.stream.local;

import android.text.TextUtils;

import cn.rongcloud.rtc.engine.view.RongRTCVideoView;
import cn.rongcloud.rtc.stream.MediaType;
import cn.rongcloud.rtc.stream.ResourceState;

public class RongRTCAVOutputStream {
    private MediaType mediaType;
    private final String tag;
    private String mediaId;
    private String mediaUrl;
    private ResourceState resourceState = ResourceState.NORMAL;
    private RongRTCVideoView videoView;

    public RongRTCAVOutputStream(MediaType mediaType, String tag) {
        this.mediaType = mediaType;
        this.tag = tag;
    }

    public RongRTCAVOutputStream copy() {
        RongRTCAVOutputStream copy = new RongRTCAVOutputStream(mediaType, tag);
        copy.mediaId = mediaId;
        copy.mediaUrl = mediaUrl;
        copy.resourceState = resourceState;
        return copy;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public String getTag() {
        return tag;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public ResourceState getResourceState() {
        return resourceState;
    }

    public void setResourceState(ResourceState resourceState) {
        this.resourceState = resourceState;
    }

    public void setRongRTCVideoView(RongRTCVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RongRTCAVOutputStream && ((RongRTCAVOutputStream) o).mediaType == mediaType
                && TextUtils.equals(((RongRTCAVOutputStream) o).tag, tag);
    }

    @Override
    public int hashCode() {
        return (mediaType == null ? 0 : mediaType.hashCode()) * 31 + (tag == null ? 0 : tag.hashCode());
    }
}
