// Stand-in for RongCloud CallKit's io.rong.callkit.RongCallAction (a vendor SDK, not served here):
// which way a call screen was opened.
package io.rong.callkit;

public enum RongCallAction {
    ACTION_OUTGOING_CALL, ACTION_INCOMING_CALL
}
