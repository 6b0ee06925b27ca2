package io.rong.blink;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.rong.rongcall.ICallEngineListener;

/** The call engine glue joins a room and leaves it, reporting both to the call's listener. */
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
        for (int i = 0; i < 20 && events.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        engine.leaveChannel();
        for (int i = 0; i < 20 && events.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[joined room-1, left]", events.toString());
    }
}
