package com.lanlenex.cnamecard.bean;

/**
 * Answer of cardDistinguishApi?cmd=saveCardDistinguish: data is the AutoID of the saved scanned
 * card.
 */
public class ScanCardBean {

    private boolean flag;
    private String message;
    private int data;

    public boolean isFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public int getData() {
        return data;
    }
}
