// Stand-in for RongCloud RTC's cn.rongcloud.rtc.media.RongRTCConnectionClient (RongCloud RTC, a vendor SDK, not served here; no media or network):
// exchangeRemoteSDP reports the room's local streams as the media server's resource list.
package cn.rongcloud.rtc.media;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rtc.CenterManager;
import cn.rongcloud.rtc.RTCErrorCode;
import cn.rongcloud.rtc.proxy.message.messagebeans.MediaResourceInfo;
import cn.rongcloud.rtc.stream.local.RongRTCAVOutputStream;
import cn.rongcloud.rtc.user.RongRTCLocalUser;

public class RongRTCConnectionClient {

    public interface ExchangeSDPCallBack {
        void onSuccess(List<MediaResourceInfo> mediaResourceInfoList);

        void onFailed(RTCErrorCode errorCode);
    }

    public void exchangeRemoteSDP(boolean isNeedPublish, ExchangeSDPCallBack callBack) {
        RongRTCLocalUser user = CenterManager.getInstance().getLocalUser();
        if (user == null) {
            callBack.onFailed(RTCErrorCode.NotInRoom);
            return;
        }
        List<MediaResourceInfo> resources = new ArrayList<>();
        for (RongRTCAVOutputStream stream : user.getLocalAVStreams()) {
            resources.add(new MediaResourceInfo(stream));
        }
        callBack.onSuccess(resources);
    }
}
