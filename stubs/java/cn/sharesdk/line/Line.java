// Stand-in for ShareSDK's cn.sharesdk.line.Line platform (a vendor SDK, not served here): its NAME, and
// sharing as cn.sharesdk.framework.Platform does.
package cn.sharesdk.line;

import cn.sharesdk.framework.Platform;

public class Line extends Platform {
    public static final String NAME = "Line";

    public Line() {
        super(NAME);
    }
}
