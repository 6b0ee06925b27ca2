// Stand-in for MobPush's com.mob.pushsdk.MobPushNotifyMessage (a vendor SDK, not served here): a
// pushed notification's content.
package com.mob.pushsdk;

public class MobPushNotifyMessage {
    private final String content;

    public MobPushNotifyMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
