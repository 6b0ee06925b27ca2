package com.lanlenex.cnamecard.bean

import android.os.Parcel
import android.os.Parcelable
import com.mf.bean.BaseResponse
import kotlinx.android.parcel.Parcelize

/**
 * Every field has a default, so both levels need no constructor arguments.
 */
@Deprecated("过时")
@Parcelize
class AttributesBean:BaseResponse(),Parcelable {
    var title = ""
    var bool = false
    var data: List<DataBean>? = null

    @Parcelize
    class DataBean:Parcelable {
        var title = ""
        var bool = false
        var position = 0
    }
}
