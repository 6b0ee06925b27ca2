// Stand-in for RongCloud RTC's cn.rongcloud.rtc.stream.local.RongRTCLocalSourceManager (RongCloud RTC, a vendor SDK, not served here; no media or network):
// there is no camera or microphone here, so capture starts nothing.
package cn.rongcloud.rtc.stream.local;

import android.content.Context;

import cn.rongcloud.rtc.RongRTCConfig;

public class RongRTCLocalSourceManager {
    private static final RongRTCLocalSourceManager INSTANCE = new RongRTCLocalSourceManager();

    public static RongRTCLocalSourceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, RongRTCConfig config) {
    }

    public void startCapture() {
    }
}
