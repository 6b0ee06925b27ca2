/*
 * Holds a response with a code, a message, a flag and an optional list of card entries, each
 * carrying person, company, contact and integer status fields. The outer object is only
 * Serializable, while each entry is both Serializable and Parcelable, so the whole response can be
 * serialized and single entries can also go into a Bundle.
 */
package com.lanlenex.cnamecard.bean

import android.annotation.SuppressLint
import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

class ShakeBean : Serializable {
    var code: String? = null
    var message: String? = null
    var isFlag: Boolean = false
    var data: List<DataBean>? = null

    var isMsgEmpty: Boolean = false

    /**
     * Parcelize generates the CREATOR, so the lint check for a missing one is silenced here.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    class DataBean(
        var autoID: Int = 0,
        var realName: String? = null,
        var sex: Int = 0,
        var headImageUrl: String? = null,
        var voiceUrl: String? = null,
        var businessCardBusiness: String? = null,
        var tradeID: Int = 0,
        var areaID: Int = 0,
        var position: String? = null,
        var cardCity: String? = null,
        var companyName: String? = null,
        var tradeName: String? = null,
        var topTrade: String? = null,
        var areaName: String? = null,
        var passportName: String? = null,
        var collectID: Int = 0,
        var isCollect: Boolean = false,
        var passportID: Int = 0,
        var mobile: String? = null,
        var telePhone: String? = null,
        var location: String? = null,
        var mobileSecrecyStatus: Int = 0,
        var tolerantStatus: Int = 0,
        var privacyStatus: Int = 0
    ) : Parcelable, Serializable
}
