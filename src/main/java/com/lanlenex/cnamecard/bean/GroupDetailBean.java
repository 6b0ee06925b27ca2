/*
 * Holds one group record as plain mutable properties, each read and written through its own getter
 * and setter pair. Nothing here validates input, derives one value from another or keeps fields in
 * step, so every value is exactly what was last set. Unset references stay null and unset numbers
 * stay zero.
 */
package com.lanlenex.cnamecard.bean;

import java.util.List;

public class GroupDetailBean {

    private String addTime;
    /**
     * Declared long, unlike the int ids in this class, so values above the int limit of 2147483647
     * still fit.
     */
    private long autoID;
    private int cardCount;
    private int defaultStatus;
    private String groupName;
    private int passportID;
    private String passportName;
    private int sort;
    /**
     * The wildcard element type means readers get elements only as Object and cannot add anything
     * except null. cardCount is stored on its own and is never compared with this list's size.
     */
    private List<?> cardList;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public long getAutoID() {
        return autoID;
    }

    public void setAutoID(long autoID) {
        this.autoID = autoID;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public int getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(int defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getPassportID() {
        return passportID;
    }

    public void setPassportID(int passportID) {
        this.passportID = passportID;
    }

    public String getPassportName() {
        return passportName;
    }

    public void setPassportName(String passportName) {
        this.passportName = passportName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<?> getCardList() {
        return cardList;
    }

    public void setCardList(List<?> cardList) {
        this.cardList = cardList;
    }
}
