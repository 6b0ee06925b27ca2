package com.mf.bean;

/**
 * The envelope every OkHttpUtils response shares: flag, code and message. Subclasses add their own
 * data field.
 */
public class BaseResponse {
    private boolean flag;
    private String code;
    private String message;

    public boolean isFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
