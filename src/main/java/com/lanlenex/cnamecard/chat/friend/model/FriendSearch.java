/*
 * Holds one search-result row for FriendSearchAdapterAdapter; the setters fill it, and getShowName
 * picks the text the row shows.
 */
package com.lanlenex.cnamecard.chat.friend.model;

/**
 * One search hit: a friend (autoID 0) or a group (autoID = group id).
 */
public class FriendSearch {
    /**
     * A nonzero value marks the hit as a group; 0 means a friend, whose name comes from nickName
     * or friendPassportName.
     */
    private long autoID;
    private int friendPassportID;
    private String friendPassportName;
    private String nickName;
    private int sex;
    private String groupName;
    private String headerURL;

    public long getAutoID() {
        return autoID;
    }

    public void setAutoID(long autoID) {
        this.autoID = autoID;
    }

    public int getFriendPassportID() {
        return friendPassportID;
    }

    public void setFriendPassportID(int friendPassportID) {
        this.friendPassportID = friendPassportID;
    }

    public String getFriendPassportName() {
        return friendPassportName;
    }

    public void setFriendPassportName(String friendPassportName) {
        this.friendPassportName = friendPassportName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getHeaderURL() {
        return headerURL;
    }

    public void setHeaderURL(String headerURL) {
        this.headerURL = headerURL;
    }

    /**
     * The name a row shows: the group name for a group, else the nickname or the account name.
     */
    public String getShowName() {
        if (autoID != 0) {
            return groupName;
        }
        // A null or empty nickName falls back to the account name: autoID 0, nickName "" and
        // friendPassportName "user01" gives "user01". With autoID 12, the group name is returned
        // even if it is null.
        return nickName == null || nickName.isEmpty() ? friendPassportName : nickName;
    }
}
