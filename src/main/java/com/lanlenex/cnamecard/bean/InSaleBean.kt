package com.lanlenex.cnamecard.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.mf.bean.BaseResponse

/**
 * 售卖中的商品 (GET_PRODUCT_LIST, IsShowEq = 1): one page of the products on the shelf.
 */
class InSaleBean : BaseResponse() {
    var data: DataBean? = null

    class DataBean {
        var list: List<ListBean>? = null

        class ListBean : MultiItemEntity {
            /**
             * On-sale rows are view type 0 in the commodity list.
             */
            override fun getItemType(): Int {
                return 0
            }

            var autoID: Int = 0
            var productName: String? = null
            var price: Int = 0
            var inventoryTotal: Int = 0
            var imgUrl: String? = null
        }
    }
}
