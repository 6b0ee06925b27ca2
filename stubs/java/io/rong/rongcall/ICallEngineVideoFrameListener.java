// Stand-in for RongCloud CallLib's io.rong.rongcall.ICallEngineVideoFrameListener (a vendor SDK, not served here): may change each captured video frame.
package io.rong.rongcall;

public interface ICallEngineVideoFrameListener {
    CallVideoFrame processVideoFrame(CallVideoFrame frame);
}
