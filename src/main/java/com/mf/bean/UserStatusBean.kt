package com.mf.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Desc:api 认证状态 0 未认证 1 认证审核中 2 认证通过 3 认证阞返
 *
 */
@Parcelize()
class UserStatusBean() : BaseResponse(), Parcelable {
    var data: DataBean? = null

    @Parcelize()
    class DataBean() : Parcelable {
        /**
         * The default of 0 reads as not yet verified.
         */
        var status: Int = 0//api认证状态 0未认证 1审核中 2通过 3不通过
        /**
         * The default of 0 is none of the listed states 1 to 3.
         */
        var apiAuthState: Int = 0 //1签署中 2已终止 3已归档
        var apiAuthContent: String? = null //认证中需要显示的文案
        var statusText: String? = null //认证状态文案
        var auditFailureDetails: String? = null //审核失败原因
    }

}
