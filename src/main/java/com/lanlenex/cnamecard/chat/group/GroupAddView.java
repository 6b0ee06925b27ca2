package com.lanlenex.cnamecard.chat.group;

import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;

import java.util.List;

import org.json.JSONException;

/**
 * @Description 新增删除好友
 */

public interface GroupAddView {
    /**
     * 列出所有朋友 成功
     * @param friendsModels
     * @param fromLocal
     */
    void findAllFriendSuccess(List<FriendsModel> friendsModels, boolean fromLocal);

    /**
     * 列表所有朋友， 失败
     * @param fromLocal
     */
    void findAllFriendFailed(boolean fromLocal);

    /**
     * 创建群成功
     * @param results
     * @param groupName
     */
    void createGroupSuccess(String results, String groupName, List<FriendsModel> checkedList) throws JSONException;

    /**
     * 创建群失败
     * @param results
     */
    void createGroupFailed(String results) throws JSONException;



}
