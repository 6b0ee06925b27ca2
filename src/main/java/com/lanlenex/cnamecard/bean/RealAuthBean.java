package com.lanlenex.cnamecard.bean;

/**
 * Answer of saveRealAuth: flag, the server's message and its code.
 */
public class RealAuthBean {

    private boolean flag;
    private String message;
    private String code;

    public boolean isFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
