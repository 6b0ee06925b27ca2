// Stand-in for RongCloud RTC's cn.rongcloud.rtc.proxy.message.PublishResourceMessage (RongCloud RTC, a vendor SDK, not served here; no media or network):
// the message body announcing the streams, as JSON bytes.
package cn.rongcloud.rtc.proxy.message;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;

import cn.rongcloud.rtc.proxy.message.messagebeans.MediaResourceInfo;

public class PublishResourceMessage {
    private final List<MediaResourceInfo> resources;

    public PublishResourceMessage(List<MediaResourceInfo> resources) {
        this.resources = resources;
    }

    public byte[] encode() {
        JSONArray list = new JSONArray();
        for (MediaResourceInfo info : resources) {
            list.put(info.getJsonObject());
        }
        return ("{\"mediaResourceList\":" + list + "}").getBytes(StandardCharsets.UTF_8);
    }
}
