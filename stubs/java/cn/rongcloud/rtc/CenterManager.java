// Stand-in for RongCloud RTC's cn.rongcloud.rtc.CenterManager (RongCloud RTC, a vendor SDK, not served here; no media or network): holds
// the room joined through RongRTCEngine, the local streams as last published, the capture settings,
// the registered event handler, and the main-thread handler the RTC callbacks run on.
package cn.rongcloud.rtc;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.rongcloud.rtc.room.RongRTCRoom;
import cn.rongcloud.rtc.stream.local.RongRTCAVOutputStream;
import cn.rongcloud.rtc.user.RongRTCLocalUser;
import io.rong.blink.RongRTCEventHandler;
import io.rong.imlib.model.RTCUser;

public class CenterManager {
    private static final CenterManager INSTANCE = new CenterManager();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private RongRTCRoom room;
    private List<RongRTCAVOutputStream> oldLocalAvStreams = new ArrayList<>();
    private RongRTCConfig config = new RongRTCConfig.Builder().build();
    private RongRTCEventHandler eventHandler;

    public static CenterManager getInstance() {
        return INSTANCE;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    public RongRTCRoom getRongRTCRoom() {
        return room;
    }

    /** Set by RongRTCEngine on join (the room) and quit (null). */
    public void setRongRTCRoom(RongRTCRoom room) {
        this.room = room;
        oldLocalAvStreams = new ArrayList<>();
    }

    public RongRTCLocalUser getLocalUser() {
        return room == null ? null : room.getLocalUser();
    }

    public List<RongRTCAVOutputStream> getOldLocalAvStreams() {
        return oldLocalAvStreams;
    }

    /** Keeps copies, so that later state changes of the streams show as differences. */
    public void changeOldLocalAvStreams(List<RongRTCAVOutputStream> streams) {
        List<RongRTCAVOutputStream> copies = new ArrayList<>();
        for (RongRTCAVOutputStream stream : streams) {
            copies.add(stream.copy());
        }
        oldLocalAvStreams = copies;
    }

    /** Drops the room's remote users that the server list no longer has. */
    public void diffUsers(String roomId, List<RTCUser> users) {
        if (room == null || !room.getRoomId().equals(roomId)) {
            return;
        }
        Iterator<String> ids = room.getRemoteUsers().keySet().iterator();
        while (ids.hasNext()) {
            String id = ids.next();
            boolean present = false;
            for (RTCUser user : users) {
                present |= id.equals(user.getUserId());
            }
            if (!present) {
                ids.remove();
            }
        }
    }

    public RongRTCConfig getRTCConfig() {
        return config;
    }

    public void setRTCConfig(RongRTCConfig config) {
        this.config = config;
    }

    public void registerEventsListener(RongRTCEventHandler handler) {
        this.eventHandler = handler;
    }

    /** No microphone here: nothing is recorded. */
    public void startAudioRecording(String filePath) {
    }

    public void stopAudioRecording() {
    }
}
