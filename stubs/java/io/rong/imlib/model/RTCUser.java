// Stand-in for RongCloud IMLib's io.rong.imlib.model.RTCUser (a vendor SDK, not served here): a user
// in an RTC room.
package io.rong.imlib.model;

public class RTCUser {
    private final String userId;

    public RTCUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
