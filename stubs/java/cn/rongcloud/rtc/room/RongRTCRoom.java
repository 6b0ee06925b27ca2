// Stand-in for RongCloud RTC's cn.rongcloud.rtc.room.RongRTCRoom (RongCloud RTC, a vendor SDK, not served here; no media or network):
// a joined room: its id, the local user, the remote users (none join here) and the status
// listener.
package cn.rongcloud.rtc.room;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.rongcloud.rtc.events.RongRTCStatusReportListener;
import cn.rongcloud.rtc.user.RongRTCLocalUser;
import cn.rongcloud.rtc.user.RongRTCRemoteUser;

public class RongRTCRoom {
    private final String roomId;
    private final RongRTCLocalUser localUser;
    private final Map<String, RongRTCRemoteUser> remoteUsers = new LinkedHashMap<>();
    private RongRTCStatusReportListener statusReportListener;

    public RongRTCRoom(String roomId) {
        this.roomId = roomId;
        this.localUser = new RongRTCLocalUser(roomId);
    }

    public String getRoomId() {
        return roomId;
    }

    public RongRTCLocalUser getLocalUser() {
        return localUser;
    }

    public RongRTCRemoteUser getRemoteUser(String userId) {
        return remoteUsers.get(userId);
    }

    public Map<String, RongRTCRemoteUser> getRemoteUsers() {
        return remoteUsers;
    }

    public void registerStatusReportListener(RongRTCStatusReportListener listener) {
        statusReportListener = listener;
    }

    public void unRegisterStatusReportListener(RongRTCStatusReportListener listener) {
        if (statusReportListener == listener) {
            statusReportListener = null;
        }
    }
}
