// Stand-in for RongCloud RTC's cn.rongcloud.rtc.user.RongRTCLocalUser (RongCloud RTC, a vendor SDK, not served here; no media or network):
// this device's user in a room, with a default audio and video stream (tag "RongCloudRTC", id and
// uri made from the room id).
// Publishing reports success; the streams stay in this process.
package cn.rongcloud.rtc.user;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rtc.callback.RongRTCResultUICallBack;
import cn.rongcloud.rtc.stream.MediaType;
import cn.rongcloud.rtc.stream.local.RongRTCAVOutputStream;

public class RongRTCLocalUser {
    private final List<RongRTCAVOutputStream> streams = new ArrayList<>();

    public RongRTCLocalUser(String roomId) {
        for (MediaType type : MediaType.values()) {
            RongRTCAVOutputStream stream = new RongRTCAVOutputStream(type, "RongCloudRTC");
            stream.setMediaId("RongCloudRTC_" + type.name().toLowerCase());
            stream.setMediaUrl("rtc://" + roomId + "/" + stream.getMediaId());
            streams.add(stream);
        }
    }

    public List<RongRTCAVOutputStream> getLocalAvStreams() {
        return streams;
    }

    public List<RongRTCAVOutputStream> getLocalAVStreams() {
        return streams;
    }

    public void publishDefaultAVStream(RongRTCResultUICallBack callBack) {
        callBack.onSuccess();
    }

    public void unPublishDefaultAVStream(RongRTCResultUICallBack callBack) {
        callBack.onSuccess();
    }
}
