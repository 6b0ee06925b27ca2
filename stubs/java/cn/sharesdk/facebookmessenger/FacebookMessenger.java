// Stand-in for ShareSDK's cn.sharesdk.facebookmessenger.FacebookMessenger platform (a vendor SDK, not served here): its NAME, and
// sharing as cn.sharesdk.framework.Platform does.
package cn.sharesdk.facebookmessenger;

import cn.sharesdk.framework.Platform;

public class FacebookMessenger extends Platform {
    public static final String NAME = "FacebookMessenger";

    public FacebookMessenger() {
        super(NAME);
    }
}
