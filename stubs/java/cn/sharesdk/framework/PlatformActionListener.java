// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (a vendor SDK, not served
// here): told how a platform action (a share) ended.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
