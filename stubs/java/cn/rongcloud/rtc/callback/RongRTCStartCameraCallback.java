// Stand-in for RongCloud RTC's cn.rongcloud.rtc.callback.RongRTCStartCameraCallback (RongCloud RTC, a vendor SDK, not served here; no media or network):
// told whether the camera started.
package cn.rongcloud.rtc.callback;

public interface RongRTCStartCameraCallback {
    void onDone(boolean isSuccess);

    void onError(int code);
}
