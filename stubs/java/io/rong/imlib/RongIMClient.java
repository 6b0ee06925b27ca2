// Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient (a vendor SDK, not served here): the
// callback types and error codes the app and RTC code use, and the user id of the last connect.
package io.rong.imlib;

public class RongIMClient {
    /** The user id RongIM.connect last reported; null before a connect. */
    public static String connectedUserId;

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        PARAMETER_ERROR(1), NOT_CONNECTED(2);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
