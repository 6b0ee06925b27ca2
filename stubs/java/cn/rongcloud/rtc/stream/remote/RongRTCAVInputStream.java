// Stand-in for RongCloud RTC's cn.rongcloud.rtc.stream.remote.RongRTCAVInputStream (RongCloud RTC, a vendor SDK, not served here; no media or network):
// a remote user's stream.
package cn.rongcloud.rtc.stream.remote;

import cn.rongcloud.rtc.engine.view.RongRTCVideoView;
import cn.rongcloud.rtc.stream.MediaType;
import cn.rongcloud.rtc.stream.ResourceState;

public class RongRTCAVInputStream {
    private final String userId;
    private final MediaType mediaType;
    private ResourceState resourceState = ResourceState.NORMAL;
    private String simulcast;
    private RongRTCVideoView videoView;

    public RongRTCAVInputStream(String userId, MediaType mediaType) {
        this.userId = userId;
        this.mediaType = mediaType;
    }

    public String getUserId() {
        return userId;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public ResourceState getResourceState() {
        return resourceState;
    }

    public void setSimulcast(String simulcast) {
        this.simulcast = simulcast;
    }

    public void setRongRTCVideoView(RongRTCVideoView videoView) {
        this.videoView = videoView;
    }
}
