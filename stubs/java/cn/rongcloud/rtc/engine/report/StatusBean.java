// Stand-in for RongCloud RTC's cn.rongcloud.rtc.engine.report.StatusBean (RongCloud RTC, a vendor SDK, not served here; no media or network):
// one stream's figures in a StatusReport.
package cn.rongcloud.rtc.engine.report;

public class StatusBean {
    public String uid;
    public float packetLostRate;
}
