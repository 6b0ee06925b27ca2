// Stand-in for RongCloud RTC's cn.rongcloud.rtc.RongRTCEngine (RongCloud RTC, a vendor SDK, not served here; no media or network):
// joinRoom makes a room in this process (the local user with a default audio and video stream, no
// remote users) and reports it, or ParameterError for an empty room id; quitRoom leaves it.
package cn.rongcloud.rtc;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.rtc.callback.JoinRoomUICallBack;
import cn.rongcloud.rtc.callback.RongRTCResultUICallBack;
import cn.rongcloud.rtc.engine.view.RongRTCVideoView;
import cn.rongcloud.rtc.room.RongRTCRoom;

public class RongRTCEngine {
    private static final RongRTCEngine INSTANCE = new RongRTCEngine();

    public static RongRTCEngine getInstance() {
        return INSTANCE;
    }

    public RongRTCVideoView createVideoView(Context context) {
        return new RongRTCVideoView(context);
    }

    public void joinRoom(String roomId, JoinRoomUICallBack callBack) {
        if (TextUtils.isEmpty(roomId)) {
            callBack.onFailed(RTCErrorCode.ParameterError);
            return;
        }
        RongRTCRoom room = new RongRTCRoom(roomId);
        CenterManager.getInstance().setRongRTCRoom(room);
        callBack.onSuccess(room);
    }

    public void quitRoom(String roomId, RongRTCResultUICallBack callBack) {
        RongRTCRoom room = CenterManager.getInstance().getRongRTCRoom();
        if (room == null || !room.getRoomId().equals(roomId)) {
            callBack.onFailed(RTCErrorCode.NotInRoom);
            return;
        }
        CenterManager.getInstance().setRongRTCRoom(null);
        callBack.onSuccess();
    }
}
