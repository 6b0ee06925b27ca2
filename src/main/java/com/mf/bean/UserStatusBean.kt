/*
 * Carries the API authentication status response. Both classes have empty primary constructors, so
 * @Parcelize alone would store nothing. Each class supplies a Parceler companion, and the parcel
 * holds exactly what write stores and create reads back.
 */
package com.mf.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.android.parcel.Parcelize

/**
 * Desc:api 认证状态 0 未认证 1 认证审核中 2 认证通过 3 认证阞返
 *
 */
@Parcelize()
class UserStatusBean() : BaseResponse(), Parcelable {
    var data: DataBean? = null

    private companion object : Parceler<UserStatusBean> {
        override fun create(parcel: Parcel): UserStatusBean = UserStatusBean().apply {
            // Passing DataBean's class loader lets the nested parcelable be found on read, and a
            // null data written by writeParcelable reads back as null.
            data = parcel.readParcelable(DataBean::class.java.classLoader)
        }

        override fun UserStatusBean.write(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(data, flags)
        }
    }

    @Parcelize()
    class DataBean() : Parcelable {
        var status: Int = 0//api认证状态 0未认证 1审核中 2通过 3不通过
        var apiAuthState: Int = 0 //1签署中 2已终止 3已归档
        var apiAuthContent: String? = null //认证中需要显示的文案
        var statusText: String? = null //认证状态文案
        var auditFailureDetails: String? = null //审核失败原因

        private companion object : Parceler<DataBean> {
            /**
             * Reads must follow write's order, two Ints then three Strings, so any change to one
             * side must be mirrored in the other.
             */
            override fun create(parcel: Parcel): DataBean = DataBean().apply {
                status = parcel.readInt()
                apiAuthState = parcel.readInt()
                apiAuthContent = parcel.readString()
                statusText = parcel.readString()
                auditFailureDetails = parcel.readString()
            }

            override fun DataBean.write(parcel: Parcel, flags: Int) {
                parcel.writeInt(status)
                parcel.writeInt(apiAuthState)
                parcel.writeString(apiAuthContent)
                parcel.writeString(statusText)
                parcel.writeString(auditFailureDetails)
            }
        }
    }

}
