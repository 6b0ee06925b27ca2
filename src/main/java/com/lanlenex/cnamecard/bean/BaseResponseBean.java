package com.lanlenex.cnamecard.bean;

/**
 * The envelope every answer of the servers carries: flag true means success, code and message
 * tell why not.
 */
public class BaseResponseBean {
    private String code;
    private boolean flag;
    private String message;

    public String getCode() {
        return code;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }
}
