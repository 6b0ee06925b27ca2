// Stand-in for RongCloud CallKit's io.rong.callkit.SingleCallActivity (a vendor SDK, not served
// here; no calls are placed): callAction holds the action of the last call screen. None opens here,
// so it stays ACTION_INCOMING_CALL: a call record that arrives was not started on this device.
package io.rong.callkit;

import android.app.Activity;

public class SingleCallActivity extends Activity {
    public static RongCallAction callAction = RongCallAction.ACTION_INCOMING_CALL;
}
