/*
 * Holds the registration answer's flag and message, which can only be read through their getters.
 */
package com.lanlenex.cnamecard.bean;

/**
 * Answer of saveRegister.
 */
public class RegisterBean {

    private boolean flag;
    private String message;

    public boolean isFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }
}
