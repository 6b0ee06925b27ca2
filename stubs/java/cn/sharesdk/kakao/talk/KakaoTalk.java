// Stand-in for ShareSDK's cn.sharesdk.kakao.talk.KakaoTalk platform (a vendor SDK, not served here): its NAME, and
// sharing as cn.sharesdk.framework.Platform does.
package cn.sharesdk.kakao.talk;

import cn.sharesdk.framework.Platform;

public class KakaoTalk extends Platform {
    public static final String NAME = "KakaoTalk";

    public KakaoTalk() {
        super(NAME);
    }
}
