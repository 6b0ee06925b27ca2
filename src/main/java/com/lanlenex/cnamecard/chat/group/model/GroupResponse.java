package com.lanlenex.cnamecard.chat.group.model;

import com.lanlenex.cnamecard.bean.BaseResponseBean;
import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;

import java.util.List;

/**
 * Answer of getGroupsByPassportID: the groups of the user, in one or more lists.
 */
public class GroupResponse extends BaseResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<GroupsModel> groupList;

        public List<GroupsModel> getGroupList() {
            return groupList;
        }
    }
}
