// Stand-in for RongCloud RTC's cn.rongcloud.rtc.stream.ResourceState (RongCloud RTC, a vendor SDK, not served here; no media or network): whether a stream is on.
package cn.rongcloud.rtc.stream;

public enum ResourceState {
    NORMAL, DISABLED
}
