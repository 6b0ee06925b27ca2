// Stand-in for RongCloud CallLib's io.rong.rongcall.ICallEngineListener (a vendor SDK, not served here): the call events an ICallEngine reports.
package io.rong.rongcall;

import java.util.HashMap;

public interface ICallEngineListener {
    void onJoinChannelSuccess(String channel, String uid, int elapsed);

    void onLeaveChannel();

    void onUserJoined(String uid, int userType, int mediaType);

    void onUserMuteAudio(String uid, boolean muted);

    void onUserMuteVideo(String uid, boolean muted);

    void onError(int error);

    void onNetworkSendLost(int lossRate, int delay);

    void onNetworkReceiveLost(String uid, int lossRate);

    void onAudioLevelSend(String level);

    void onAudioLevelReceive(HashMap<String, String> levels);
}
