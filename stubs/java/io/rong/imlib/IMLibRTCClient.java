// Stand-in for RongCloud IMLib's io.rong.imlib.IMLibRTCClient (a vendor SDK, not served here; no
// network): room data is kept in this process. rtcPutInnerDatum stores a key's value for a room and
// reports success; getRTCUserData reports the room's users known here (the connected user once it
// has put data in the room; none from other devices), or NOT_CONNECTED before RongIM.connect.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.RTCUser;

public class IMLibRTCClient {
    private static final IMLibRTCClient INSTANCE = new IMLibRTCClient();
    private final Map<String, Map<String, String>> roomData = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static IMLibRTCClient getInstance() {
        return INSTANCE;
    }

    public void getRTCUserData(final String roomId, int type, final IRongCallback.IRTCDataCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (RongIMClient.connectedUserId == null) {
                    callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
                    return;
                }
                List<RTCUser> users = new ArrayList<>();
                synchronized (roomData) {
                    if (roomData.containsKey(roomId)) {
                        users.add(new RTCUser(RongIMClient.connectedUserId));
                    }
                }
                callback.onSuccess(users);
            }
        });
    }

    public void rtcPutInnerDatum(String roomId, int type, String key, String value, String objectName, String content,
                                 final RongIMClient.OperationCallback callback) {
        synchronized (roomData) {
            Map<String, String> data = roomData.get(roomId);
            if (data == null) {
                data = new HashMap<>();
                roomData.put(roomId, data);
            }
            data.put(key, value);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
