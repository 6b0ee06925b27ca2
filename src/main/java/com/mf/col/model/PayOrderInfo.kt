/*
 * Holds a payment order that Gson parses: an order id, a WeChat order object and an order string.
 * The last two accept lowercase or capitalised JSON keys, and toString leaves out callBack.
 */
package com.mf.col.model

import com.google.gson.annotations.SerializedName
import com.lanlenex.cnamecard.wallet.payment.wechat.WXWeChatOrderInfo

class PayOrderInfo{
    var callBack: String? = null
    @SerializedName(value = "wxDataMap", alternate = ["WxDataMap"])
    var wxDataMap: WXWeChatOrderInfo? = null
    var orderID: String? = null
    @SerializedName(value = "payOrderInfo", alternate = ["PayOrderInfo"])
    var payOrderInfo: String? = null

    override fun toString(): String {
        return "PayOrderInfo(wxDataMap=$wxDataMap, orderID=$orderID, payOrderInfo=$payOrderInfo)"
    }
}
