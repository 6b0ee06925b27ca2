// Stand-in for RongCloud CallLib's io.rong.rongcall.IMediaResourceListener (a vendor SDK, not served here): told whether publishing or unpublishing media worked.
package io.rong.rongcall;

public interface IMediaResourceListener {
    void onUiSuccess();

    void onUiFailed(String reason);
}
