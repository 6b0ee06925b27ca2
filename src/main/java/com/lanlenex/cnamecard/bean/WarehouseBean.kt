/*
 * Models a paged product response built on BaseResponse, with page counters, shown and unshown
 * product counts, and product rows, every level made Parcelable by @Parcelize.
 */
package com.lanlenex.cnamecard.bean

import android.annotation.SuppressLint
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.mf.bean.BaseResponse

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes only primary-constructor properties, so only data goes into a parcel and any
 * state inherited from BaseResponse is not carried.
 */
@Parcelize
class WarehouseBean(var data: DataBean? = null) : BaseResponse(), Parcelable {

    @Parcelize
    class DataBean(
        var pageNum: Int = 0,
        var rowsTotal: Int = 0,
        var pagesTotal: Int = 0,
        var rowsPerPage: Int = 0,
        var noShowProductNumber: Int = 0,
        var showProductNumber: Int = 0,
        var list: List<ListBean>? = null
    ) : Parcelable {

        @SuppressLint("ParcelCreator")
        @Parcelize
        class ListBean(
            var autoID: Int = 0,
            var productName: String? = null,
            var price: Int = 0,
            var inventoryTotal: Int = 0,
            var imgUrl: String? = null,
            var isShow: Int = 0,
            var isApplyShow: Int = 0
        ) : MultiItemEntity, Parcelable {
            /**
             * Always 1, so a multi-type adapter maps every row to one view type.
             */
            override fun getItemType(): Int {
               return 1
            }

        }
    }
}
