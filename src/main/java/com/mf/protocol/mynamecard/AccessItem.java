package com.mf.protocol.mynamecard;

/**
 * One point of the card access chart.
 */
public class AccessItem {
    private long accessNum;
    private String recordDate;
    private int type;

    public long getAccessNum() {
        return accessNum;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public int getType() {
        return type;
    }
}
