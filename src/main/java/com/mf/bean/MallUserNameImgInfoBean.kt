/*
 * Wraps the member nickname and avatar summary in a Parcelable BaseResponse. DataBean is only
 * Serializable, so it enters the parcel by Java serialization, and all its fields are nullable
 * strings.
 */
package com.mf.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * Desc:商城会员 昵称头像等简要信息
 *
 */
@Parcelize()
class MallUserNameImgInfoBean(var data: DataBean? = null) : BaseResponse(), Parcelable {

    class DataBean : Serializable {
        var passportName: String? = null
        var headImgUrl: String? = null //用户头像
        var nickname: String? = null
        var sex: String? = null//性别
        var birth: String? = null//生日
        var realName: String? = null
        var addTime: String? = null//注册时间
        var commendPassportName: String? = null//推荐人
    }
}
