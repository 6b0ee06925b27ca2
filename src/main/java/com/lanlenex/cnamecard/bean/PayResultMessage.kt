package com.lanlenex.cnamecard.bean

/**
 * Description: 用来发送微信支付结果
 */
data class PayResultMessage(val isWeChatPaySuccess: String, val message: String?)
