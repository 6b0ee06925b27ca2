package com.lanlenex.cnamecard.activities.msg;

/**
 * EventBus message: tag names the receiver, type carries what it is about (an id or a kind).
 */
public class BaseMsg {
    private String tag;
    private int type;

    public BaseMsg() {
    }

    public BaseMsg(String tag, int type) {
        this.tag = tag;
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
