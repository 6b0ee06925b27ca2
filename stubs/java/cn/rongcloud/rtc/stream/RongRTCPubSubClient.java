// Stand-in for RongCloud RTC's cn.rongcloud.rtc.stream.RongRTCPubSubClient (RongCloud RTC, a vendor SDK, not served here; no media or network):
// the connection to the media server exists while a room is joined; modifyResource reports success.
package cn.rongcloud.rtc.stream;

import java.util.List;

import cn.rongcloud.rtc.CenterManager;
import cn.rongcloud.rtc.callback.RongRTCResultCallBack;
import cn.rongcloud.rtc.media.RongRTCConnectionClient;
import cn.rongcloud.rtc.proxy.message.messagebeans.MediaResourceInfo;

public class RongRTCPubSubClient {
    public static final String PUBLISH_RESOURCE_DATA_KEY = "uris";
    private static final RongRTCPubSubClient INSTANCE = new RongRTCPubSubClient();
    private final RongRTCConnectionClient connectionClient = new RongRTCConnectionClient();

    public static RongRTCPubSubClient getInstance() {
        return INSTANCE;
    }

    public RongRTCConnectionClient getRongRTCConnectionClient() {
        return CenterManager.getInstance().getRongRTCRoom() == null ? null : connectionClient;
    }

    public void modifyResource(List<MediaResourceInfo> resources, List<MediaResourceInfo> modified,
                               RongRTCResultCallBack callBack) {
        callBack.onSuccess();
    }
}
