/*
 * Restores a local user's published media after a reconnect or a room rejoin.
 * mediaServerHasChanged is the shared entry point: it asks the connection client to exchange the
 * remote SDP, then sendSourceMessage compares the resource URIs the server returned with the local
 * streams, unpublishes all local streams if any URI changed, and republishes the returned list.
 * The rejoin path then uses differStream to compare the current local streams with the snapshot
 * held in CenterManager, and calls modifyResource when resource states changed. The reconnect path
 * instead fetches the room's users and diffs them. All members are static, and state is shared
 * only through the CenterManager, RongRTCPubSubClient and RongRTCCapture singletons.
 */
package cn.rongcloud.rtc.proxy;

import android.text.TextUtils;

import cn.rongcloud.rtc.CenterManager;
import cn.rongcloud.rtc.RTCErrorCode;
import cn.rongcloud.rtc.callback.RongRTCResultCallBack;
import cn.rongcloud.rtc.callback.RongRTCResultUICallBack;
import cn.rongcloud.rtc.media.RongRTCConnectionClient;
import cn.rongcloud.rtc.proxy.message.PublishResourceMessage;
import cn.rongcloud.rtc.proxy.message.UnPublishResourceMessage;
import cn.rongcloud.rtc.proxy.message.messagebeans.MediaResourceInfo;
import cn.rongcloud.rtc.room.RongRTCRoom;
import cn.rongcloud.rtc.stream.MediaType;
import cn.rongcloud.rtc.stream.ResourceState;
import cn.rongcloud.rtc.stream.RongRTCPubSubClient;
import cn.rongcloud.rtc.stream.local.RongRTCAVOutputStream;
import cn.rongcloud.rtc.stream.local.RongRTCCapture;
import cn.rongcloud.rtc.utils.FinLog;

import io.rong.imlib.IMLibRTCClient;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.RTCUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * First: When rejoining the room, whether the published resources need to be modified.
 * Second: If the RTC server is switched, resources need to be published to the new RTC server.
 * Third: When reconnecting, the published resources need to be recovered.
 */
public class ReConnectTool {

    private static final String TAG = "ReConnectTool";

    /**
     * Markers that differStream puts in its result list, at most once each; only
     * NEED_MODIFY_RESOURCE is acted on in this class.
     */
    public static final String NEED_MODIFY_RESOURCE = "need_modify_Resource";
    public static final String NEED_PUBLISH = "need_Publish";
    public static final String NEED_UNPUBLISH = "need_unPublish";


    /***
     * Publish resources after rejoining the room.
     * 1.Compare the difference between the locally published resource and the previously published resource.
     * 2.If a resource state differs from the previous one, modify the resource state.
     * 3.Otherwise the previous resource list is replaced by the current one.
     */

    public static void reJoinRoomPublishLocalResource() {
        // Passing true makes sendSourceMessage republish the returned resources even when no URI
        // changed, so the state comparison below runs after the server has the current list.
        mediaServerHasChanged(true, new RongRTCResultUICallBack() {
            @Override
            public void onUiSuccess() {
                FinLog.v(TAG, "Publish resources after rejoining the room. onUiSuccess");
                // A null result (no room or no local user) falls through to the else branch;
                // NEED_PUBLISH and NEED_UNPUBLISH alone also fall through, so they only refresh
                // the snapshot.
                List<String> differs = differStream();
                if (differs != null && differs.contains(NEED_MODIFY_RESOURCE)) {
                    modifyResource();
                } else {
                    /***
                     * Update old list after publishing
                     */
                    if (CenterManager.getInstance().getLocalUser() != null) {
                        // Refreshing the snapshot makes the next differStream compare against what
                        // was just published; without it, the same state change would be reported
                        // again on the next rejoin.
                        CenterManager.getInstance().changeOldLocalAvStreams(CenterManager.getInstance().getLocalUser().getLocalAVStreams());
                    }
                }
            }

            @Override
            public void onUiFailed(RTCErrorCode code) {
                FinLog.e(TAG, "Publish resources after rejoining the room. onUiFailed :" + code);
            }
        });
    }

    public static void modifyResource() {
        List<MediaResourceInfo> lastResources = new ArrayList<>();
        // The snapshot from the last successful publish or modify; a null snapshot or a missing
        // local user ends the method with nothing sent.
        List<RongRTCAVOutputStream> oldLocalAvStreams = CenterManager.getInstance().getOldLocalAvStreams();
        List<MediaResourceInfo> modifyResourceList = new ArrayList<>();
        if (oldLocalAvStreams == null || CenterManager.getInstance().getLocalUser() == null) {
            return;
        }
        List<RongRTCAVOutputStream> localAVStreams = CenterManager.getInstance().getLocalUser().getLocalAVStreams();
        if (localAVStreams == null) {
            return;
        }
        // Streams are paired with the snapshot by indexOf, so pairing depends on the stream
        // class's equals. Example: local A(NORMAL), B(DISABLED), C; snapshot A(NORMAL), B(NORMAL)
        // gives lastResources [A, B] and modifyResourceList [B], while C, which is absent from the
        // snapshot, is skipped entirely.
        for (RongRTCAVOutputStream rongRTCAVOutputStream : localAVStreams) {
            int index = oldLocalAvStreams.indexOf(rongRTCAVOutputStream);
            if (index < 0) {
                continue;
            }
            RongRTCAVOutputStream oldAvOutputStream = oldLocalAvStreams.get(index);
            MediaResourceInfo mediaResourceInfo = new MediaResourceInfo(rongRTCAVOutputStream);
            if (rongRTCAVOutputStream.getResourceState() != oldAvOutputStream.getResourceState()) {
                modifyResourceList.add(mediaResourceInfo);
            }
            lastResources.add(mediaResourceInfo);
        }
        FinLog.i(TAG, "modifyResourceList size :" + modifyResourceList.size());
        // When nothing changed, no request is made and the snapshot is left as it was.
        if (modifyResourceList.size() > 0) {
            RongRTCPubSubClient.getInstance().modifyResource(lastResources, modifyResourceList, new RongRTCResultCallBack() {
                @Override
                public void onSuccess() {
                    FinLog.d(TAG, "Reconnection modifyResource. success ");
                    if (CenterManager.getInstance().getLocalUser() != null) {
                        // The snapshot is replaced only after the server accepts the change; on
                        // failure it keeps the old states, so a later differStream still reports
                        // the difference.
                        CenterManager.getInstance().changeOldLocalAvStreams(CenterManager.getInstance().getLocalUser().getLocalAVStreams());
                    }
                }

                @Override
                public void onFailed(RTCErrorCode errorCode) {
                    FinLog.e(TAG, "Reconnection modifyResource. errorCode = " + errorCode.getValue());

                }
            });
        }
    }

    /***
     * Fetches the room's users from the server and compares them with the local ones.
     */

    public static void getRTCUserData() {
        final RongRTCRoom currentRoom = CenterManager.getInstance().getRongRTCRoom();
        if (currentRoom == null) {
            return;
        }
        // roomId is captured before the asynchronous call, so diffUsers receives the room that was
        // current when the request was made.
        final String roomId = currentRoom.getRoomId();
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // The 1 is passed through unchanged to the IM client; the result list replaces nothing
        // directly and is handed to CenterManager for comparison with the local user list.
        IMLibRTCClient.getInstance().getRTCUserData(roomId, 1, new IRongCallback.IRTCDataCallback() {
            @Override
            public void onSuccess(List<RTCUser> list) {
                FinLog.v(TAG, "Reconnection. getRTCUserData->onSuccess. rtcUsers :" + list.size());
                CenterManager.getInstance().diffUsers(roomId, list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                FinLog.e(TAG, "Reconnection. getRTCUserData->onError :" + errorCode);
            }
        });
    }


    /***
     * Whether the SDK version, with its dots removed, is at least 2923.
     */

    public static boolean newReconnectionLogic() {
        Integer currentSdkVersion = 0;
        Integer compareSdkVersion = 2923;
        try {
            // The version string with its dots removed gives 2101, which is below 2923, so as
            // written this method returns false; a string that fails to parse leaves the value at
            // 0 and also yields false.
            currentSdkVersion = Integer.valueOf("2.10.1".replace(".", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentSdkVersion >= compareSdkVersion) {
            return true;
        }
        return false;
    }

    /***
     * Exchanges the remote SDP with the server, then syncs the room's user data.
     */

    public static void exchangeRemoteSDPAndSyncUserData() {
        // Passing false means resources are republished only if sendSourceMessage finds a changed
        // URI; user data is synced only after the whole exchange reports success.
        mediaServerHasChanged(false, new RongRTCResultUICallBack() {
            @Override
            public void onUiSuccess() {
                FinLog.v(TAG, "exchangeRemoteSDPAndSyncUserData. onSuccess.");
                getRTCUserData();
            }

            @Override
            public void onUiFailed(RTCErrorCode rtcErrorCode) {
                FinLog.v(TAG, "exchangeRemoteSDPAndSyncUserData. onUiFailed  errorCode:" + rtcErrorCode);
            }
        });
    }


    /***
     * Compare the resources released before and after joining the room.
     * @return list
     *
     * NEED_MODIFY_RESOURCE： What resources need to be altered.
     * NEED_PUBLISH： What resources need to be published.
     * NEED_UNPUBLISH： What resources need to be unpublished.
     */
    public static List<String> differStream() {
        // A null return means there is nothing to compare, which callers treat the same as no
        // difference.
        if (CenterManager.getInstance().getRongRTCRoom() == null || CenterManager.getInstance().getRongRTCRoom().getLocalUser() == null) {
            return null;
        }
        List<RongRTCAVOutputStream> oldLocalAvStreams = CenterManager.getInstance().getOldLocalAvStreams();
        List<RongRTCAVOutputStream> localAvStreams = CenterManager.getInstance().getRongRTCRoom().getLocalUser().getLocalAVStreams();
        FinLog.i(TAG, "localAvStreams size ："+localAvStreams.size()+",  oldLocalAvStreams :"+oldLocalAvStreams.size());
        List<String> messageStreams = new ArrayList<>();
        // The size checks catch removed streams, which the loop below cannot see because it walks
        // only the current list. Example: snapshot [A, B] and current [A] gives NEED_UNPUBLISH;
        // snapshot [A] and current [A, C] gives NEED_PUBLISH from both the size check and the
        // missing index.
        if (localAvStreams.size() < oldLocalAvStreams.size()) {
            if (!messageStreams.contains(NEED_UNPUBLISH)) {
                messageStreams.add(NEED_UNPUBLISH);
            }
        }
        if (localAvStreams.size() > oldLocalAvStreams.size()) {
            if (!messageStreams.contains(NEED_PUBLISH)) {
                messageStreams.add(NEED_PUBLISH);
            }
        }
        // Each current stream either has no counterpart in the snapshot, which means it needs
        // publishing, or is compared with its counterpart's resource state; the contains checks
        // keep each marker unique, so the list holds at most three entries.
        for (RongRTCAVOutputStream rongRTCAVOutputStream : localAvStreams) {
            int index = oldLocalAvStreams.indexOf(rongRTCAVOutputStream);
            if (index < 0) {
                if (!messageStreams.contains(NEED_PUBLISH)) {
                    messageStreams.add(NEED_PUBLISH);
                }
            } else {
                RongRTCAVOutputStream oldAvOutputStream = oldLocalAvStreams.get(index);
                if (rongRTCAVOutputStream.getResourceState() != oldAvOutputStream.getResourceState()) {
                    if (!messageStreams.contains(NEED_MODIFY_RESOURCE)) {
                        messageStreams.add(NEED_MODIFY_RESOURCE);
                    }
                }
            }

        }
        if (messageStreams.size() > 0) {
            for (int i = 0; i < messageStreams.size(); i++) {
                FinLog.e(TAG, "resource status difference : " + messageStreams.get(i));
            }
        }
        return messageStreams;
    }

    /**
     * When the switch media server or user resource state difference may need to push RemoteICESDP again.
     *
     * @param isNeedPublish
     */
    public static void mediaServerHasChanged(final boolean isNeedPublish, final RongRTCResultUICallBack callBack) {
        FinLog.i(TAG, "Whether to publish resources :" + isNeedPublish);
        // Without a connection client, the method returns without invoking the callback, so
        // neither onUiSuccess nor onUiFailed runs.
        if (RongRTCPubSubClient.getInstance().getRongRTCConnectionClient() == null) {
            FinLog.e(TAG, "mediaServerHasChanged . exchangeRemoteSDP. RongRTCConnectionClien is empty.");
            return;
        }
        // On success, the list of resources the server returns drives sendSourceMessage; on
        // failure, only an error is logged and the callback is not called.
        RongRTCPubSubClient.getInstance().getRongRTCConnectionClient().exchangeRemoteSDP(true, new RongRTCConnectionClient.ExchangeSDPCallBack() {
            @Override
            public void onSuccess(List<MediaResourceInfo> mediaResourceInfoList) {
                FinLog.v(TAG, "mediaServerHasChanged . exchangeRemoteSDP. onSuccess.");
                sendSourceMessage(isNeedPublish, mediaResourceInfoList, callBack);
            }

            @Override
            public void onFailed(RTCErrorCode errorCode) {
                FinLog.e(TAG, "mediaServerHasChanged . exchangeRemoteSDP. errorCode :" + errorCode.getValue());
            }
        });
    }

    /***
     * Send a message to declare resources.
     * 1.Determine whether to unpublish.
     *
     * @param isNeedPublish
     * @param mediaResourceInfoList
     */

    private static void sendSourceMessage(boolean isNeedPublish, final List<MediaResourceInfo> mediaResourceInfoList,
                                          final RongRTCResultUICallBack callBack) {
        if (CenterManager.getInstance().getRongRTCRoom() == null || CenterManager.getInstance().getRongRTCRoom().getLocalUser() == null) {
            return;
        }
        boolean needUnpublish = false;
        List<RongRTCAVOutputStream> localAvStreams = CenterManager.getInstance().getRongRTCRoom().getLocalUser().getLocalAVStreams();
        // A returned resource is paired with a local stream when media type and tag match
        // (TextUtils.equals treats two null tags as equal); the first pair whose URIs differ sets
        // the flag, and the labeled break stops both loops, since one mismatch is enough.
        outer:
        for (MediaResourceInfo resourceInfo : mediaResourceInfoList) {
            for (RongRTCAVOutputStream avOutputStream : localAvStreams) {
                String mediaResourceUri = resourceInfo.getUri();
                String localMediaResourceUri = avOutputStream.getMediaUrl();
                if (avOutputStream.getMediaType() == resourceInfo.getType()
                        && TextUtils.equals(avOutputStream.getTag(), resourceInfo.getTag())) {
                    if (!mediaResourceUri.equals(localMediaResourceUri)) {
                        needUnpublish = true;
                        FinLog.e(TAG, "mediaResourceUri      : " + mediaResourceUri);
                        FinLog.e(TAG, "localMediaResourceUri : " + localMediaResourceUri);
                        break outer;
                    }
                }
            }
        }
        FinLog.i(TAG, "need unpublish : " + needUnpublish);
        // A URI change forces unpublishing all local streams and then publishing the returned
        // list, whatever isNeedPublish says; if unpublishing fails, the chain stops with only a
        // log line.
        if (needUnpublish) {
            sendUnpublishResourceMessage(new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    FinLog.i(TAG, "sendUnpublishResourceMessage. onSuccess.");
                    sendpublishResourceMessage(mediaResourceInfoList, callBack);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    FinLog.e(TAG, "sendUnpublishResourceMessage. onError :" + errorCode.getValue());
                }
            });
        } else {
            if (isNeedPublish) {
                sendpublishResourceMessage(mediaResourceInfoList, callBack);
            } else {
                // With no URI change and no publish requested, the exchange alone counts as
                // success.
                callBack.onSuccess();
            }
        }
    }

    /***
     * Resource Declaration Data Parsing.
     * @param mediaResourceInfoList
     * @return
     */
    private static String parsePublishData(List<MediaResourceInfo> mediaResourceInfoList) {
        // A null list yields an empty string, while an empty list yields the JSON text of an empty
        // array.
        String publish = "";
        if (mediaResourceInfoList != null) {
            JSONArray jsonArray = new JSONArray();
            for (MediaResourceInfo info : mediaResourceInfoList) {
                jsonArray.put(info.getJsonObject());
            }
            publish = jsonArray.toString();
        }
        return publish;
    }

    /***
     * Undeclared Resources
     * @param callback
     */

    private static void sendUnpublishResourceMessage(RongIMClient.OperationCallback callback) {
        // The early returns here do not invoke the callback, so sendSourceMessage never proceeds
        // to republish in those cases.
        if (CenterManager.getInstance().getRongRTCRoom() == null || CenterManager.getInstance().getLocalUser() == null) {
            return;
        }
        List<MediaResourceInfo> mediaResourceInfoList = new ArrayList<>();
        if (CenterManager.getInstance().getLocalUser() == null || CenterManager.getInstance().getLocalUser().getLocalAVStreams() == null) {
            return;
        }
        // The unpublish payload is built from the current local streams rather than from the
        // server's list, so every locally held stream is withdrawn.
        for (RongRTCAVOutputStream avOutputStream : CenterManager.getInstance().getLocalUser().getLocalAVStreams()) {
            mediaResourceInfoList.add(new MediaResourceInfo(avOutputStream));
        }
        String publish = parsePublishData(mediaResourceInfoList);
        // The same resource list is encoded twice: as JSON for the stored datum and as the body of
        // the unpublish message.
        String messageObject = new String(new UnPublishResourceMessage(mediaResourceInfoList).encode());
        if (CenterManager.getInstance().getRongRTCRoom() == null) {
            return;
        }
        FinLog.d(TAG, "sendUnpublishResourceMessage()-> publish : " + publish);
        // The unpublish and the publish calls write under the same data key and differ only in the
        // message name and body, so the stored resource data follows whichever call ran last.
        IMLibRTCClient.getInstance().rtcPutInnerDatum(CenterManager.getInstance().getRongRTCRoom().getRoomId(), 2, RongRTCPubSubClient.PUBLISH_RESOURCE_DATA_KEY, publish, "RCRTC:UnpublishResource", messageObject, callback);
    }


    /***
     * Resources published to the server.
     * @param mediaResourceInfoList
     */
    private static void sendpublishResourceMessage(final List<MediaResourceInfo> mediaResourceInfoList, final RongRTCResultUICallBack callBack) {
        // This runs before the put, so the local streams take the server's ids and urls even if
        // the put later fails. It also writes the local mute states into the infos, so the JSON
        // and the message body built next announce those, not the states the server returned.
        updateLocalUserMedia(mediaResourceInfoList);
        String publish = parsePublishData(mediaResourceInfoList);
        String messageObject = new String(new PublishResourceMessage(mediaResourceInfoList).encode());
        FinLog.d(TAG, "sendpublishResourceMessage()-> publish : " + publish);
        // Room and user checks are done earlier by sendSourceMessage, which is this method's only
        // caller here.
        IMLibRTCClient.getInstance().rtcPutInnerDatum(CenterManager.getInstance().getRongRTCRoom().getRoomId(), 2, RongRTCPubSubClient.PUBLISH_RESOURCE_DATA_KEY, publish, "RCRTC:PublishResource", messageObject, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                FinLog.i(TAG, "sendpublishResourceMessage.onSuccess");
                // The callback is optional here, unlike in sendSourceMessage; errors are converted
                // by passing the IM error's numeric value to RTCErrorCode.valueOf.
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                FinLog.i(TAG, "sendpublishResourceMessage.errorCode : " + errorCode.getValue());
                if (callBack != null) {
                    callBack.onFailed(RTCErrorCode.valueOf(errorCode.getValue()));
                }
            }
        });
    }

    /***
     * Copies the ids and urls of the resources to the matching local streams and syncs their mute state.
     * @param mediaResourceInfoList
     */
    private static void updateLocalUserMedia(List<MediaResourceInfo> mediaResourceInfoList) {
        for (MediaResourceInfo info : mediaResourceInfoList) {
            // The local user is checked again for each resource; if it or its stream list is gone,
            // the break leaves the outer loop, and the rest of the infos keep the server's values.
            if (CenterManager.getInstance().getLocalUser() == null ||
                    CenterManager.getInstance().getLocalUser().getLocalAVStreams() == null) {
                break;
            }
            for (RongRTCAVOutputStream stream : CenterManager.getInstance().getLocalUser().getLocalAVStreams()) {
                // Matching uses type and tag equality as in sendSourceMessage, except that the
                // info's tag must not be null here; every local stream that matches receives the
                // server's stream id and URI.
                if (info.getType() == stream.getMediaType() && info.getTag().equals(stream.getTag())) {
                    stream.setMediaId(info.getStreamId());
                    stream.setMediaType(info.getType());
                    stream.setMediaUrl(info.getUri());

                    // Only video with the "RongCloudRTC" tag follows the capture's video mute
                    // flag; other video tags keep the state the server returned. Example: with
                    // video muted, both the info and the stream become DISABLED, so the published
                    // JSON announces the mute.
                    if (info.getType().equals(MediaType.VIDEO) && TextUtils.equals(info.getTag(), "RongCloudRTC")) {
                        if (RongRTCCapture.getInstance().isMuteVideo()) {
                            info.setResourceState(ResourceState.DISABLED);
                            stream.setResourceState(ResourceState.DISABLED);
                        } else {
                            info.setResourceState(ResourceState.NORMAL);
                            stream.setResourceState(ResourceState.NORMAL);
                        }
                    }
                    // Audio follows the capture's audio mute flag for any tag, setting both the
                    // info and the stream to DISABLED when muted and NORMAL otherwise.
                    if (info.getType().equals(MediaType.AUDIO)) {
                        if (RongRTCCapture.getInstance().isMuteAudio()) {
                            info.setResourceState(ResourceState.DISABLED);
                            stream.setResourceState(ResourceState.DISABLED);
                        } else {
                            info.setResourceState(ResourceState.NORMAL);
                            stream.setResourceState(ResourceState.NORMAL);
                        }
                    }
                }
            }
        }

    }
}
