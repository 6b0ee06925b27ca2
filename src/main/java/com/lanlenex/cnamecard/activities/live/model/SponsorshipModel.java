package com.lanlenex.cnamecard.activities.live.model;

/**
 * One row of the sponsorship ranking: place, sponsor name, level and amount given.
 */
public class SponsorshipModel {

    private int serialNum;
    private String name;
    private int level;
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

    public void setLevel(int level) {
        this.level = level;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
