// Stand-in for RongCloud CallLib's io.rong.rongcall.StartCameraCallback (a vendor SDK, not served here): told whether the camera started.
package io.rong.rongcall;

public interface StartCameraCallback {
    void onDone(boolean isSuccess);

    void onError(int code);
}
