// Stand-in for RongCloud RTC's cn.rongcloud.rtc.events.RongRTCStatusReportListener (RongCloud RTC, a vendor SDK, not served here; no media or network):
// told a room's audio levels and connection figures.
package cn.rongcloud.rtc.events;

import java.util.HashMap;

import cn.rongcloud.rtc.engine.report.StatusReport;

public interface RongRTCStatusReportListener {
    void onAudioReceivedLevel(HashMap<String, String> levels);

    void onAudioInputLevel(String level);

    void onConnectionStats(StatusReport statusReport);
}
