// Stand-in for RongCloud RTC's cn.rongcloud.rtc.RTCErrorCode (RongCloud RTC, a vendor SDK, not served here; no media or network): the
// error a failed RTC call reports, with its number and reason.
package cn.rongcloud.rtc;

public enum RTCErrorCode {
    UnknownError(-1, "unknown error"), ParameterError(1, "parameter error"), NotInRoom(2, "not in a room");

    private final int value;
    private final String reason;

    RTCErrorCode(int value, String reason) {
        this.value = value;
        this.reason = reason;
    }

    public int getValue() {
        return value;
    }

    public String gerReason() {
        return reason;
    }

    public static RTCErrorCode valueOf(int value) {
        for (RTCErrorCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return UnknownError;
    }
}
