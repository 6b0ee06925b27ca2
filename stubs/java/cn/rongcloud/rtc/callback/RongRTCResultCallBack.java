// Stand-in for RongCloud RTC's cn.rongcloud.rtc.callback.RongRTCResultCallBack (RongCloud RTC, a vendor SDK, not served here; no media or network):
// told whether an RTC call worked.
package cn.rongcloud.rtc.callback;

import cn.rongcloud.rtc.RTCErrorCode;

public abstract class RongRTCResultCallBack {
    public abstract void onSuccess();

    public abstract void onFailed(RTCErrorCode errorCode);
}
