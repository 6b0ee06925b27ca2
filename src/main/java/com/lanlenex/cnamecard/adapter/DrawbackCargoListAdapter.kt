/*
 * Shows read-only rows of cart products: cover picture, name, attribute text, price after a
 * currency symbol, and quantity. convert registers no click targets. A child click listener can be
 * stored through addOnItemChildViewClickListener.
 */
package com.lanlenex.cnamecard.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.shoppingcart.CargoListInCar
import com.mf.protocol.ProtocolUtil
import com.yanzhenjie.album.Album

class DrawbackCargoListAdapter : BaseQuickAdapter<CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean, BaseViewHolder>(R.layout.drawback_cargo_item) {
    private var mChildClickListener: OnItemChildViewClickListener? = null
    override fun convert(helper: BaseViewHolder, item: CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean) {
        val cargoIcon = helper.getView<ImageView>(R.id.icon) //封面
        val cargoName = helper.getView<TextView>(R.id.name) //产品名字
        val cargoDescribe = helper.getView<TextView>(R.id.describe) //产品描述
        val cargoPrice = helper.getView<TextView>(R.id.price) //价格
        val cargoCount = helper.getView<TextView>(R.id.count) //数量
        Album.getAlbumConfig().albumLoader.load(cargoIcon, ProtocolUtil.getFullServerUrlForMall(item.productPic))
        cargoName.text = item.productName
        cargoDescribe.text = item.productAttr
        // The string resource is taken from the name view's context. The price is appended exactly
        // as toString prints it, so a price of 12.5 shows the symbol followed by 12.5.
        cargoPrice.text = cargoName.context.getString(R.string.rmb_symbol) + item.price.toString()
        // An amount of 3 is shown as "X3".
        cargoCount.text = "X" + item.amount.toString()

    }

    fun addOnItemChildViewClickListener(listener: OnItemChildViewClickListener) {
        // Replaces any listener stored earlier, so only one is kept at a time.
        mChildClickListener = listener
    }


    interface OnItemChildViewClickListener {
        /**
         * 子控件点击回调
         * @param type 类型
         * @param position item的position
         */
        fun onChildClick(adapter: BaseQuickAdapter<*, *>, type: Int, position: Int)
    }
}
