// Stand-in for RongCloud RTC's cn.rongcloud.rtc.stream.MediaType (RongCloud RTC, a vendor SDK, not served here; no media or network): a stream's kind.
package cn.rongcloud.rtc.stream;

public enum MediaType {
    AUDIO, VIDEO
}
