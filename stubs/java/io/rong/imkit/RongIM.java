// Stand-in for RongCloud IMKit's io.rong.imkit.RongIM (a vendor SDK, not served here; no network):
// connect() reports to the callback on the main thread: onSuccess with the user id the token names
// (the part before its first '@', else the whole token), or onError(PARAMETER_ERROR) for an empty
// token.
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;

public class RongIM {

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
                } else {
                    int at = token.indexOf('@');
                    RongIMClient.connectedUserId = at > 0 ? token.substring(0, at) : token;
                    callback.onSuccess(RongIMClient.connectedUserId);
                }
            }
        });
    }
}
