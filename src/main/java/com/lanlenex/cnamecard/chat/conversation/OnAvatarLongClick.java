package com.lanlenex.cnamecard.chat.conversation;

/**
 * A long press on a member's avatar in a group chat (to @ them), and the '@' typed in the input
 * (to choose a member).
 */
public interface OnAvatarLongClick {

    void avatarLongClick(String name, int passportID);

    void choeseGroupPeople();
}
