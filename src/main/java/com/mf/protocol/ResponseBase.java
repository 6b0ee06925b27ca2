/*
 * Envelope that Gson fills from every response declared in NetInterface: a success flag, code and
 * message, plus the data payload whose type comes from the type argument. toString joins these
 * fields into one line for logging.
 */
package com.mf.protocol;

import com.google.gson.annotations.Expose;

import io.reactivex.annotations.Nullable;

public class ResponseBase<T> {
    /**
     * code is stored as a String, so these int constants are not compared with it inside this
     * class.
     */
    public static final int RESPONSE_FAILED = -1;
    public static final int RESPONSE_ERROR_WEB_APP = 0;
    public static final int RESPONSE_ERROR_WEB_APP_AUTHENTICATION_FAIL = 1;

    public static final int RESPONSE_ERROR_EMPTY = -3;

    private String code;
    private boolean flag;
    private String message;

    private boolean msgEmpty;


    @Expose(serialize = false)
    @Nullable
    public T data;


    public String dataVar;

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public boolean getFlag() {
        return flag;
    }
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isMsgEmpty() {
        return msgEmpty;
    }

    public void setMsgEmpty(boolean msgEmpty) {
        this.msgEmpty = msgEmpty;
    }

    @Override
    public String toString() {
        // A null data prints as empty text; any other value uses its own toString.
        return " flag:"+flag+" msgEmpty:"+msgEmpty+" message:"+message+" data:"+(data == null ? "": data);
    }
}
