package com.lanlenex.cnamecard.chat.group;

import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;

import java.util.List;

/**
 * Description 新增好友
 */
public interface GroupAddPresenter {


    /**
     * 从数据拿到朋友列表
     */
    void getFriendList();

    /**
     * 通知添加至群成员
     * @param checkedList
     */
    void createGroup(List<FriendsModel> checkedList);
}
