// Stand-in for RongCloud CallLib's io.rong.rongcall.CameraSwitchCallBack (a vendor SDK, not served here): told when a camera switch is done or failed.
package io.rong.rongcall;

public interface CameraSwitchCallBack {
    void onCameraSwitchDone(boolean isFrontCamera);

    void onCameraSwitchError(String errorDescription);
}
