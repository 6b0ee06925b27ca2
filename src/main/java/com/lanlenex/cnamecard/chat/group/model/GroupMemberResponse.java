/*
 * Holds a list of GroupPeopleModel entries beside the BaseResponse fields, with a no-argument
 * constructor and a plain getter and setter for the list.
 */
package com.lanlenex.cnamecard.chat.group.model;

import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.mf.bean.BaseResponse;

import java.util.List;

public class GroupMemberResponse extends BaseResponse {
    private List<GroupPeopleModel> data;

    public GroupMemberResponse() {
    }

    public List<GroupPeopleModel> getData() {
        return data;
    }

    public void setData(List<GroupPeopleModel> data) {
        this.data = data;
    }
}
