/*
 * Callbacks the invite presenter uses to return the friend list and the invite outcome to the
 * screen.
 */
package com.lanlenex.cnamecard.chat.group;

import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;

import java.util.List;

public interface InviteView {
    void findAllFriendSuccess(List<FriendsModel> friendsModels);
    void findAllFriendFailed();
    void inviteSuccess(String message);
    void inviteFailed(String message);
}
