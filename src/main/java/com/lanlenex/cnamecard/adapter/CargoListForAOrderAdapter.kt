/*
 * Renders an order's goods grouped by store: each row shows the store's name, total and freight,
 * then one child view per cargo inside cargos_layout. Child views are reconciled in place to match
 * the cargo count and then filled in order, so recycled rows reuse earlier inflations. A tap on
 * the store name goes to the listener set through addOnItemChildViewClickListener, as type 0 with
 * the row's position.
 */
package com.lanlenex.cnamecard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.shoppingcart.CargoListFromAStore
import com.lanlenex.cnamecard.bean.shoppingcart.CargoListInCar
import com.mf.protocol.ProtocolUtil
import com.yanzhenjie.album.Album

class CargoListForAOrderAdapter : BaseQuickAdapter<CargoListFromAStore, BaseViewHolder>(R.layout.fill_order_item) {

    private var mChildClickListener: OnItemChildViewClickListener? = null

    override fun convert(helper: BaseViewHolder, item: CargoListFromAStore) {
        val viewGroup:ViewGroup = helper.getView(R.id.cargos_layout)
        val markPrice = viewGroup.context.getString(R.string.rmb_symbol)
        helper.getView<TextView>(R.id.money).text = markPrice + item.moneyTotal
        helper.getView<TextView>(R.id.fare_money).text = markPrice + item.freight
        helper.getView<TextView>(R.id.shop_name).text = item.nickName
        // Reuse existing child rows, dropping extras or inflating missing ones
        if(viewGroup.childCount > item.cargoList.size){
            // Extras are removed from the tail, e.g. 4 children and 1 cargo remove 3 views
            // starting at index 1.
            viewGroup.removeViews(item.cargoList.size,viewGroup.childCount - item.cargoList.size)
        }else if(viewGroup.childCount < item.cargoList.size){
            for (i in item.cargoList.size - viewGroup.childCount downTo 1){
                // attachToRoot true appends each new view, e.g. 2 children and 5 cargos inflate 3.
                LayoutInflater.from(viewGroup.context).inflate(R.layout.public_cargo_item,viewGroup,true)
            }
        }
        for (i in 1..viewGroup.childCount){
            val child = viewGroup.getChildAt(i-1)
            val icon:ImageView = child.findViewById(R.id.icon)
            val name: TextView = child.findViewById(R.id.name)
            val desc: TextView = child.findViewById(R.id.describe)
            val price: TextView = child.findViewById(R.id.price)
            val count:TextView = child.findViewById(R.id.count)
            // Each entry must be a CarProductContainerBean, since the cast throws otherwise.
            with((item.cargoList[i-1] as CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean)){
                // The picture path is expanded to a full mall URL before loading.
                Album.getAlbumConfig().albumLoader.load(icon,ProtocolUtil.getFullServerUrlForMall(this.productPic))
                name.text = this.productName
                desc.text = this.productAttr
                price.text = markPrice+this.price
                // The quantity is shown with an X prefix, e.g. X2 for an amount of 2.
                count.text = "X"+this.amount
            }
        }
        helper.getView<TextView>(R.id.shop_name).setOnClickListener {
            mChildClickListener?.onChildClick(this, 0, helper.adapterPosition)
        }
    }

    fun addOnItemChildViewClickListener(listener: OnItemChildViewClickListener) {
        mChildClickListener = listener
    }

    interface OnItemChildViewClickListener {
        fun onChildClick(adapter: BaseQuickAdapter<*, *>, type: Int, position: Int)
    }
}
