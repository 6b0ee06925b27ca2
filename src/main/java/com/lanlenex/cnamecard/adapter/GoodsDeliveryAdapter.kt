/*
 * Fills each item_goods_delivery row with one ordered product from an order detail: its pay time,
 * product name, quantity prefixed with an X, price and a small picture.
 */
package com.lanlenex.cnamecard.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderManagementListDetailResponseBean
import com.mf.protocol.ProtocolUtil
import com.yanzhenjie.album.Album

/**
 * @ClassName GoodsDeliveryAdapter
 * @Description 发货详情商品适配器
 */
class GoodsDeliveryAdapter : BaseQuickAdapter<OrderManagementListDetailResponseBean.DataBean.OrderProductListBean, BaseViewHolder>(R.layout.item_goods_delivery){
    override fun convert(helper: BaseViewHolder, item: OrderManagementListDetailResponseBean.DataBean.OrderProductListBean) {
        helper.getView<TextView>(com.mf.R.id.time).text = item.payTime
        helper.getView<TextView>(R.id.product_name).text = item.productName
        // A quantity of 3 shows as X3, and the price is written in its plain string form.
        helper.getView<TextView>(R.id.amount).text = "X${item.amount}"
        helper.getView<TextView>(R.id.price).text = "${item.price}"
        // The small picture path goes through the mall variant of the full-server-URL helper, and
        // the loader configured for the Album library loads it.
        Album.getAlbumConfig().albumLoader.load(helper.getView(R.id.image), ProtocolUtil.getFullServerUrlForMall(item.pictureSmall))
    }
}
