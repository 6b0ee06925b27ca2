// Stand-in for RongCloud RTC's cn.rongcloud.rtc.user.RongRTCRemoteUser (RongCloud RTC, a vendor SDK, not served here; no media or network):
// another user in a room and their streams; subscribing reports success.
package cn.rongcloud.rtc.user;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rtc.callback.RongRTCResultUICallBack;
import cn.rongcloud.rtc.stream.remote.RongRTCAVInputStream;

public class RongRTCRemoteUser {
    private final String userId;
    private final List<RongRTCAVInputStream> streams = new ArrayList<>();

    public RongRTCRemoteUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public List<RongRTCAVInputStream> getRemoteAVStreams() {
        return streams;
    }

    public void subscribeAvStream(List<RongRTCAVInputStream> streams, RongRTCResultUICallBack callBack) {
        callBack.onSuccess();
    }
}
