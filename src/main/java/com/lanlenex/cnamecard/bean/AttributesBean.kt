/*
 * A deprecated parcelable response holding a title, a flag and a nested list of titled, flagged
 * items. @Parcelize generates the parcel code from the constructor properties.
 */
package com.lanlenex.cnamecard.bean

import android.os.Parcel
import android.os.Parcelable
import com.mf.bean.BaseResponse
import kotlinx.android.parcel.Parcelize

@Deprecated("过时")
@Parcelize
class AttributesBean(
    var title: String = "",
    var bool: Boolean = false,
    var data: List<DataBean>? = null
):BaseResponse(),Parcelable {

    @Parcelize
    class DataBean(
        var title: String = "",
        var bool: Boolean = false,
        var position: Int = 0
    ):Parcelable
}
