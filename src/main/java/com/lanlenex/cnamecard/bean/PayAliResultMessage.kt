package com.lanlenex.cnamecard.bean

/**
 * Description: 用来发送支付宝支付结果
 */
data class PayAliResultMessage(val isAlipaySuccess: String, val message: String?)
