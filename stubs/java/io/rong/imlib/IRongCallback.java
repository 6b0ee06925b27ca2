// Stand-in for RongCloud IMLib's io.rong.imlib.IRongCallback (a vendor SDK, not served here): the
// callback IMLibRTCClient reports a room's RTC users to.
package io.rong.imlib;

import java.util.List;

import io.rong.imlib.model.RTCUser;

public interface IRongCallback {
    interface IRTCDataCallback {
        void onSuccess(List<RTCUser> users);

        void onError(RongIMClient.ErrorCode errorCode);
    }
}
