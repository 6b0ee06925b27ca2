// Stand-in for the Zalo SDK's com.zing.zalo.zalosdk.oauth.ZaloPluginCallback (a vendor SDK, not
// served here): told how a share ended.
package com.zing.zalo.zalosdk.oauth;

public interface ZaloPluginCallback {
    void onResult(boolean isSuccess, int resultCode, String postId, String detail);
}
