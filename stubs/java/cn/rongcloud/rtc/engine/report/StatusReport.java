// Stand-in for RongCloud RTC's cn.rongcloud.rtc.engine.report.StatusReport (RongCloud RTC, a vendor SDK, not served here; no media or network):
// a room's connection figures by stream (no media flows here, so none is ever sent).
package cn.rongcloud.rtc.engine.report;

import java.util.HashMap;
import java.util.Map;

public class StatusReport {
    public int rtt;
    public Map<String, StatusBean> statusVideoSends = new HashMap<>();
    public Map<String, StatusBean> statusAudioSends = new HashMap<>();
    public Map<String, StatusBean> statusVideoRcvs = new HashMap<>();
    public Map<String, StatusBean> statusAudioRcvs = new HashMap<>();
}
