package com.lanlenex.cnamecard.bean

import com.mf.bean.BaseResponse

/**
 * 可选的开户银行 (BANK_CARD_ADD): the bank names a merchant can choose from.
 */
class BankCradListBean : BaseResponse() {
    var data: DataBean? = null

    class DataBean {
        var banks: MutableList<String>? = null
    }
}
