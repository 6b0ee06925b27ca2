/*
 * The response body of a register save call, whose data field carries the payment order.
 */
package com.mf.col.model

import com.lanlenex.cnamecard.bean.BaseResponseBean

class SaveRegisterResp : BaseResponseBean() {
    var data: PayOrderInfo? = null
}
