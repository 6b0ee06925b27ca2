// Stand-in for RongCloud RTC's cn.rongcloud.rtc.core.CameraVideoCapturer (RongCloud RTC, a vendor SDK, not served here; no media or network):
// the handler told how a camera switch went.
package cn.rongcloud.rtc.core;

public interface CameraVideoCapturer {
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }
}
