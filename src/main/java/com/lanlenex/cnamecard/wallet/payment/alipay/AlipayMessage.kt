package com.lanlenex.cnamecard.wallet.payment.alipay

/**
 * Message of the H5 bridge call callAlipayAction: the signed order string for the Alipay SDK and
 * the name of the JS function that gets the result.
 */
data class AlipayMessage(val payOrderInfo: String?, val callBack: String?)
