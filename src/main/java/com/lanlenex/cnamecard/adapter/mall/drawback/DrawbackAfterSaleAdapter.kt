/*
 * Binds per-store entries with name, type and status texts and a nested list of cargo rows
 * inflated from public_cargo_item. Before the rows are filled, the nested views are matched to
 * cargoList by trimming or inflating, so recycled rows reuse their earlier child views. Clicks on
 * the store name and on the detail text go to one registered listener as type 0 and type 1, with
 * the row's current adapter position.
 */
package com.lanlenex.cnamecard.adapter.mall.drawback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.shoppingcart.CargoListFromAStore
import com.mf.protocol.ProtocolUtil
import com.yanzhenjie.album.Album

class DrawbackAfterSaleAdapter : BaseQuickAdapter<CargoListFromAStore, BaseViewHolder>(R.layout.drawbacks_in_a_store) {

    private var mChildClickListener: OnItemChildViewClickListener? = null

    override fun convert(helper: BaseViewHolder, item: CargoListFromAStore) {
        helper.getView<TextView>(R.id.shop_name).text = item.nickName
        helper.getView<TextView>(R.id.drawback_type).text = item.turnBackTypeText
        helper.getView<TextView>(R.id.drawback_status).text = item.turnBackStatusText

        val cargoLayout = helper.getView<ViewGroup>(R.id.cargos_layout)

        // Reuse existing rows, removing or inflating so the row count matches the cargo list
        if (cargoLayout.childCount > item.cargoList.size) {
            // Example: 5 child rows and 3 cargos removes 2 views starting at index 3; an empty
            // cargoList removes them all.
            cargoLayout.removeViews(item.cargoList.size, cargoLayout.childCount - item.cargoList.size)
        } else if (cargoLayout.childCount < item.cargoList.size) {
            // Example: 1 child row and 4 cargos runs ind from 4 down to 2, so three rows are
            // inflated and added at the end; ind is not used, only the number of passes matters.
            for (ind in item.cargoList.size downTo cargoLayout.childCount + 1) {
                LayoutInflater.from(cargoLayout.context).inflate(R.layout.public_cargo_item, cargoLayout, true)
            }
        }
        // After the sync, childCount equals cargoList.size, so the 1-based ind maps each child to
        // cargo ind - 1 and stays in range.
        for (ind in 1..cargoLayout.childCount) {
            val cargoItem = cargoLayout.getChildAt(ind - 1)
            val img = cargoItem.findViewById<ImageView>(R.id.icon)
            val name = cargoItem.findViewById<TextView>(R.id.name)
            val describe = cargoItem.findViewById<TextView>(R.id.describe)
            val count = cargoItem.findViewById<TextView>(R.id.count)
            item.cargoList[ind - 1].apply {
                // Loads images through the album library's configured loader, with the mall server
                // prefix added to productPic.
                Album.getAlbumConfig().albumLoader.load(img, ProtocolUtil.getFullServerUrlForMall(productPic))
                name.text = productName
                describe.text = productAttr
                count.text = "X${amount}"
            }
        }
        helper.getView<TextView>(R.id.shop_name).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mChildClickListener?.onChildClick(this@DrawbackAfterSaleAdapter, 0, helper.adapterPosition)
            }
        })
        helper.getView<TextView>(R.id.detail).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mChildClickListener?.onChildClick(this@DrawbackAfterSaleAdapter, 1, helper.adapterPosition)
            }
        })
    }

    interface OnItemChildViewClickListener {
        fun onChildClick(adapter: BaseQuickAdapter<*, *>, type: Int, position: Int)
    }

    fun addOnItemChildViewClickListener(listener: OnItemChildViewClickListener) {
        this.mChildClickListener = listener
    }
}
