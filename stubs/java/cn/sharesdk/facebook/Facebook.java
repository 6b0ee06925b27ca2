// Stand-in for ShareSDK's cn.sharesdk.facebook.Facebook platform (a vendor SDK, not served here): its NAME, and
// sharing as cn.sharesdk.framework.Platform does.
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {
    public static final String NAME = "Facebook";

    public Facebook() {
        super(NAME);
    }
}
