package com.lanlenex.cnamecard.activities.live.model;

/**
 * One row of the hour ranking: place, viewer name, type and amount given.
 */
public class HourListModel {

    private int serialNum;
    private String name;
    private int type;
    private int balance;

    public int getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
