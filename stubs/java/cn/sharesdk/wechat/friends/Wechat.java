// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat platform (a vendor SDK, not served here): its NAME, and
// sharing as cn.sharesdk.framework.Platform does.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
