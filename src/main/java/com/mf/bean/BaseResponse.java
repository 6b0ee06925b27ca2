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

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
