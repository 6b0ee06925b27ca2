package com.lanlenex.cnamecard.mall

import com.lanlenex.cnamecard.mall.mine.ChatContactListActivity

/**
 * The answers to what the user sent through "contact us" (a guestbook chat message, SEND_MSG)
 * arrive as chats in the message centre, so the "system response" screen is that screen.
 */
typealias SystemResponseActivity = ChatContactListActivity
