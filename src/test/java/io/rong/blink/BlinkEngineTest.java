package io.rong.blink;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.rongcloud.rtc.CenterManager;
import cn.rongcloud.rtc.proxy.ReConnectTool;
import cn.rongcloud.rtc.room.RongRTCRoom;
import cn.rongcloud.rtc.stream.MediaType;
import cn.rongcloud.rtc.stream.ResourceState;
import cn.rongcloud.rtc.stream.RongRTCPubSubClient;
import cn.rongcloud.rtc.stream.local.RongRTCCapture;

import io.rong.imlib.IMLibRTCClient;
import io.rong.rongcall.ICallEngineListener;

/** The call engine glue joins a room and leaves it, reporting both to the call's listener; after a reconnect it republishes the local streams. */
@RunWith(RobolectricTestRunner.class)
public class BlinkEngineTest {

    @Test
    public void joinAndLeaveAreReported() throws Exception {
        final List<String> events = new ArrayList<>();
        BlinkEngine engine = new BlinkEngine();
        engine.create(RuntimeEnvironment.getApplication(), "app", new ICallEngineListener() {
            public void onJoinChannelSuccess(String channel, String uid, int elapsed) { events.add("joined " + channel); }
            public void onLeaveChannel() { events.add("left"); }
            public void onUserJoined(String uid, int userType, int mediaType) { events.add("user " + uid); }
            public void onUserMuteAudio(String uid, boolean muted) { }
            public void onUserMuteVideo(String uid, boolean muted) { }
            public void onError(int error) { events.add("error " + error); }
            public void onNetworkSendLost(int lossRate, int delay) { }
            public void onNetworkReceiveLost(String uid, int lossRate) { }
            public void onAudioLevelSend(String level) { }
            public void onAudioLevelReceive(HashMap<String, String> levels) { }
        });
        engine.joinChannel("token", "room-1", "", "7");
        // Up to 20 passes of 50 ms, about a second, stopping as soon as any event is recorded.
        for (int i = 0; i < 20 && events.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        engine.leaveChannel();
        for (int i = 0; i < 20 && events.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Any user or error event would also land in the list and break this equality, so the
        // expected order is exactly joined then left.
        assertEquals("[joined room-1, left]", events.toString());
    }

    @Test
    public void republishAfterAReconnectAnnouncesTheLocalMuteState() throws Exception {
        // setRongRTCRoom also resets the saved old local streams to an empty list, so the
        // republish starts from no earlier state.
        CenterManager.getInstance().setRongRTCRoom(new RongRTCRoom("room-2"));
        RongRTCCapture.getInstance().muteMicrophone(true); // the server still lists the microphone as on
        ReConnectTool.reJoinRoomPublishLocalResource();
        ShadowLooper.idleMainLooper();
        // the resources the room's data now announces (the IM stand-in keeps them in its roomData)
        Map<String, Map<String, String>> roomData = ReflectionHelpers.getField(IMLibRTCClient.getInstance(), "roomData");
        // The value under PUBLISH_RESOURCE_DATA_KEY is a JSON array with one object per published
        // resource.
        JSONArray published = new JSONArray(roomData.get("room-2").get(RongRTCPubSubClient.PUBLISH_RESOURCE_DATA_KEY));
        // The shared singletons are restored before the asserts, so a failing assert leaves no
        // muted microphone or room behind for other tests.
        RongRTCCapture.getInstance().muteMicrophone(false);
        CenterManager.getInstance().setRongRTCRoom(null);
        // The JSON holds enum ordinals, so the expected values are compared by ordinal.
        assertEquals(MediaType.AUDIO.ordinal(), published.getJSONObject(0).getInt("mediaType"));
        assertEquals(ResourceState.DISABLED.ordinal(), published.getJSONObject(0).getInt("state"));
    }
}
