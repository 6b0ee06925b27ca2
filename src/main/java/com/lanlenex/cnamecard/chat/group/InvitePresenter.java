/*
 * Defines the presenter calls the invite screen makes: loading friends and inviting selected
 * friends to a group.
 */
package com.lanlenex.cnamecard.chat.group;

import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;

import java.util.List;

public interface InvitePresenter {

    void getFriendsList();

    void inviteUserJoin(List<FriendsModel> addUserList, long groupId);
}
