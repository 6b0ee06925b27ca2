package com.lanlenex.cnamecard.bean.mall

import com.mf.bean.BaseResponse

/**
 * 上次未通过审核的开店申请 (FAILED_DATA): the applicant's name and the shop data sent last time, so
 * that the form can be filled in again.
 */
class FailedDataBean : BaseResponse() {
    var data: DataBean? = null

    class DataBean {
        var merchantApplyPassportName: String? = null
        var merchantApply: MerchantApplyBean? = null
    }

    class MerchantApplyBean {
        var companyName: String? = null
        var contactMobile: String? = null
        var contactRealName: String? = null
        var areaID: Int = 0
        var area: String? = null
        var contactAddress: String? = null
        var bankAccountName: String? = null
        var bankAccounts: String? = null
        var bankName: String? = null
        var headerPictureUrl: String? = null
        var businessLicense: String? = null
        var licenseURL: String? = null
        var contactIDCard: String? = null
        var contactIDCardBack: String? = null
    }
}
