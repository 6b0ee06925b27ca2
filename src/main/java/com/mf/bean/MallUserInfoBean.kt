/*
 * Models the mall member profile response. The outer bean extends BaseResponse and wraps an
 * optional DataBean, and @Parcelize generates parcel code for both from their primary constructor
 * properties. OrderCountVoBean is Serializable rather than Parcelable, so it goes into the parcel
 * through Java serialization, which covers its body properties.
 */
package com.mf.bean

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Desc:商城会员相关信息
 *
 */
@Parcelize()
class MallUserInfoBean(
    var data: DataBean? = null
) : BaseResponse(), Parcelable {

    /**
     * Per their comments, isLeaveOut and isMerchant use 0 for yes and 1 for no, so their default
     * of 0 reads as yes. The getter for existNewMessage is exposed to Java as isExistNewMessage.
     */
    @Parcelize()
    class DataBean(
        var mobile: String? = null, ///手机号
        var passportID: Int = 0,
        var passportName: String? = null,
        var headImgUrl: String? = null, //用户头像
        var orderCountVo: OrderCountVoBean? = null,
        var isLeaveOut: Int = 0,//是否返佣用户（0是，1否）
        var isMerchant: Int = 0,//业务员状态（0是，1否）
        var isPassMerchantApply: Boolean = false,
        var merchantAttentionNum: Int = 0,//商家关注商品数量
        var userSecondLevel: Int = 0,
        var userSecondLevelText: String? = null,

        var commendPassportName: Boolean = false, ///是否填写推荐人
        @get:JvmName("isExistNewMessage")
        var existNewMessage: Boolean = false,

        var passStateValue: Int = 0,
        var passStateText: String? = null, //审核认证状态

        var auditFailureDetails: String? = null,
        var productAttentionNum: Int = 0,//商品关注数量

        var userType: Int = 0,
        var userTypeText: String? = null,
        var userLevel: Int = 0,
        var userLevelText: String? = null
    ) : Parcelable {

        class OrderCountVoBean : Serializable {
            var allOrders: Int = 0 ///全部订单数
            var backProduct: Int = 0 //退货单数
            var waitPay: Int = 0 //待付数
            var waitReceipt: Int = 0 //待收货数
            var waitShip: Int = 0 //待发货数
            var witComment: Int = 0 //待评论数
        }
    }

}
