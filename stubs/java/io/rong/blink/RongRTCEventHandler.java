// Stand-in for RongCloud's io.rong.blink.RongRTCEventHandler (part of the vendor call library, not
// served here): the room event handler BlinkEngine registers with CenterManager, holding the
// engine's ICallEngineListener. The stand-in room has no other users, so it raises no events.
package io.rong.blink;

import io.rong.rongcall.ICallEngineListener;

public class RongRTCEventHandler {
    private final ICallEngineListener listener;

    public RongRTCEventHandler(ICallEngineListener listener) {
        this.listener = listener;
    }

    public ICallEngineListener getListener() {
        return listener;
    }
}
