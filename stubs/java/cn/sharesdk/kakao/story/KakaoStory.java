// Stand-in for ShareSDK's cn.sharesdk.kakao.story.KakaoStory platform (a vendor SDK, not served here): its NAME, and
// sharing as cn.sharesdk.framework.Platform does.
package cn.sharesdk.kakao.story;

import cn.sharesdk.framework.Platform;

public class KakaoStory extends Platform {
    public static final String NAME = "KakaoStory";

    public KakaoStory() {
        super(NAME);
    }
}
