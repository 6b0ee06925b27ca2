package com.lanlenex.cnamecard.activities.messages

import com.mf.protocol.main.message.MessageBox2

/**
 * The system notices tab lists the server's MessageBox2 items; SystemMessage is that type.
 */
typealias SystemMessage = MessageBox2
