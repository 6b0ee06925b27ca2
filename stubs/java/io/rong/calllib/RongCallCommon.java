// Stand-in for RongCloud CallLib's io.rong.calllib.RongCallCommon (a vendor SDK, not served here):
// why a call ended and what media it carried, as a call-end broadcast's extras give them.
package io.rong.calllib;

public class RongCallCommon {
    public enum CallMediaType {
        AUDIO, VIDEO
    }

    public enum CallDisconnectedReason {
        CANCEL, REJECT, HANGUP, BUSY_LINE, NO_RESPONSE, REMOTE_CANCEL, REMOTE_REJECT,
        REMOTE_BUSY_LINE, REMOTE_NO_RESPONSE, INIT_VIDEO_ERROR, OTHER_DEVICE_HAD_ACCEPTED
    }
}
