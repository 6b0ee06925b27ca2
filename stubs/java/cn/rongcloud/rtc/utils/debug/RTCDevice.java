// Stand-in for RongCloud RTC's cn.rongcloud.rtc.utils.debug.RTCDevice (RongCloud RTC, a vendor SDK, not served here; no media or network):
// keeps the codec settings given.
package cn.rongcloud.rtc.utils.debug;

import java.util.HashMap;
import java.util.Map;

public class RTCDevice {
    private static final RTCDevice INSTANCE = new RTCDevice();
    private final Map<String, Object> codecConfig = new HashMap<>();

    public static RTCDevice getInstance() {
        return INSTANCE;
    }

    public void setCodecConfig(Map<String, Object> config) {
        codecConfig.putAll(config);
    }
}
