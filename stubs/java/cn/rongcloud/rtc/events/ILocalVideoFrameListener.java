// Stand-in for RongCloud RTC's cn.rongcloud.rtc.events.ILocalVideoFrameListener (RongCloud RTC, a vendor SDK, not served here; no media or network):
// may change each captured video frame.
package cn.rongcloud.rtc.events;

public interface ILocalVideoFrameListener {
    RTCVideoFrame processVideoFrame(RTCVideoFrame frame);
}
