package com.lanlenex.cnamecard.bean;

/**
 * A card group offered as the target when cards are moved.
 */
public class TransferBean {

    private Long groupID;
    private String groupName;

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
