// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (a vendor SDK, not served here): the
// platforms the app names, in a fixed order (Wechat and WechatMoments first), one instance each,
// and the record of every share made through them.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.facebookmessenger.FacebookMessenger;
import cn.sharesdk.kakao.story.KakaoStory;
import cn.sharesdk.kakao.talk.KakaoTalk;
import cn.sharesdk.line.Line;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new LinkedHashMap<>();
    private static final List<Map<String, Object>> records = new ArrayList<>();

    static {
        for (Platform p : new Platform[]{new Wechat(), new WechatMoments(), new Facebook(), new FacebookMessenger(),
                new Twitter(), new Line(), new KakaoTalk(), new KakaoStory(), new WhatsApp()}) {
            platforms.put(p.getName(), p);
        }
    }

    public static Platform getPlatform(String name) {
        return platforms.get(name);
    }

    public static Platform[] getPlatformList() {
        return platforms.values().toArray(new Platform[0]);
    }

    /** Every share made, oldest first: its params by field name, and "platform". */
    public static List<Map<String, Object>> getShareRecords() {
        synchronized (records) {
            return Collections.unmodifiableList(new ArrayList<>(records));
        }
    }

    static void record(Map<String, Object> share) {
        synchronized (records) {
            records.add(share);
        }
    }
}
