// Stand-in for MobPush's com.mob.pushsdk.MobPushCustomMessage (a vendor SDK, not served here): a
// pushed message's content.
package com.mob.pushsdk;

public class MobPushCustomMessage {
    private final String content;

    public MobPushCustomMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
